package com.braravik.base.exception.lms;

/**
 * Checked base exception for these operations. The subclasses shown override getMessage, so a
 * message passed to these constructors never reaches them.
 */
public class LMSOperationException extends Exception {

	static final long serialVersionUID = 10000000L;

	/**
	 * Constructor of the class.
	 */
	public LMSOperationException() {
		super();
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param message
	 */
	public LMSOperationException(String message) {
		super(message);
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param message
	 * @param cause
	 */
	public LMSOperationException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor of the class.
	 * 
	 * @param cause
	 */
	public LMSOperationException(Throwable cause) {
		super(cause);
	}

}
