/*
 * Describes one user connected to a classroom socket: their id, role, name, lesson plan, room,
 * avatar and registration time. Because it is Serializable, it can be stored in caches that
 * serialize their values.
 */
package com.braravik.base.bean;

import java.io.Serializable;

/**
 * 课堂 socket 连接用户信息, 按 token 存入缓存
 */
public class SocketUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The user id is a String, so numeric ids from other beans must be converted before comparing.
	 */
	private String id;//用户id

	private Integer type;//1 老师；2：学生 ；3.辅导老师

	private String username;

	private Integer lessonPlanId;

	private String roomId;

	private String headImageUrl;

	/**
	 * A primitive long, so an unset time reads as 0 rather than null.
	 */
	private long time;//登记时间(毫秒)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getLessonPlanId() {
		return lessonPlanId;
	}

	public void setLessonPlanId(Integer lessonPlanId) {
		this.lessonPlanId = lessonPlanId;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
