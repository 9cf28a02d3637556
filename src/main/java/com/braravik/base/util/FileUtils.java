/*
 * Converts objects to and from byte arrays with Java serialization, and extracts the extension
 * from a file name.
 */
package com.braravik.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件及序列化工具
 */
public class FileUtils {

	/** Java序列化为字节 */
	public static byte[] objectToBytes(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Closing the object stream flushes its buffered data into bos, so toByteArray must run
		// after the try block to get every byte.
		try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
			oos.writeObject(obj);
		}
		return bos.toByteArray();
	}

	/** 由objectToBytes的字节还原对象 */
	public static Object bytesToObject(byte[] bytes) throws IOException, ClassNotFoundException {
		// readObject throws ClassNotFoundException if a serialized class is not on the classpath.
		try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return ois.readObject();
		}
	}

	/** 文件名后缀（含点），如 "a/b.jpg" 得到 ".jpg"，无后缀得到 "" */
	public static String getSuffix(String fileName) {
		// lastIndexOf picks the final dot, so "a.tar.gz" gives ".gz".
		int index = fileName.lastIndexOf('.');
		return index < 0 ? "" : fileName.substring(index);
	}
}
