/*
 * Manages recorded practice video entries: an uploaded cover image is decoded, resized to 142 by
 * 80 and stored through FileAccessUtil under a random UUID name, and the resulting URL is saved
 * with the video's fields by VideoinfoDao. Insert, update and delete report their outcome as a
 * response object with code 1 on success and 0 on failure, while a failed image upload throws
 * instead. A separate method builds question numbers from a subject code and the DAO's stored
 * maximum.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.VideoinfoDao;
import com.braravik.base.dao.impl.VideoinfoDaoImpl;
import com.braravik.base.entity.Videoinfo;
import com.braravik.base.service.lms.VideoInfoService;
import com.braravik.base.util.FileAccessUtil;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.common.util.FileUtils;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.framework.net.transport.ResponseJson;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 录播练习视频Service实现
 */
public class VideoInfoServiceImpl implements VideoInfoService {
	@Bean(thisClass = VideoinfoDaoImpl.class)
	private VideoinfoDao videoinfoDao;

	@Override
	public Object updateVideoInfo(Integer updatePerson, Integer videoinfoId, String title, String description,
			String videoUrl, String teacherName, String questionNo,MultipartFile fileName) throws Exception {
		String imageUrl  = null;
		// Without a new upload the existing cover URL is reused; if no record has this ID,
		// imageUrl stays null and the update receives null.
		if (fileName!=null) {
			// MultipartFile 转 image
			Image src = ImageIO.read(new ByteArrayInputStream(fileName.getBytes()));
			// The suffix keeps the dot, so "cover.png" gives ".png" and the stored name becomes a
			// UUID followed by ".png".
			String suffix = fileName.getOriginalFilename()
					.substring(fileName.getOriginalFilename().lastIndexOf("."));
			AccessResult<String> accessResult = FileAccessUtil.getFileAccess().addTest(FileUtils.changeImageSize(142, 80, src), ToolUtils.getUUID() + suffix);
			if (!accessResult.isSuccess()) {
				throw new Exception("图片上传到服务器失败");
			}
			imageUrl = accessResult.getResult();
		}else {
			Videoinfo video = videoinfoDao.findVideoInfoById(videoinfoId);
			if (null!=video) {
				imageUrl = video.getVideoImage();
			}
		}
		boolean  flag = videoinfoDao.updateVideoInfoByVideoinfoId(updatePerson,videoinfoId,title,description,videoUrl,teacherName,imageUrl,questionNo);
		if (flag) {
			return ResponseBody.createBody(1, "更新成功");
		}else {
			return ResponseBody.createBody(0, "更新失败");
		}
	}

	@Override
	public Object deleteVideoInfo(Integer videoinfoId) throws Exception {
		boolean flag = videoinfoDao.deleteVideoInfoByVideoinfoId(videoinfoId);
		if (flag) {
			return ResponseJson.createJson(1, "删除成功");
		}else {
			return ResponseJson.createJson(0, "删除失败");
		}
	}

	@Override
	public Object insertIntoVideoInfo(Integer createPesron, Integer knowledgeId, String title, String videoBrief,
			String videoAddress,String teacherName,String questionNo,MultipartFile fileName) throws Exception {
		// An image upload is expected on every insert; the cover is processed the same way as in
		// the update before the row is added.
		String suffix = fileName.getOriginalFilename()
				.substring(fileName.getOriginalFilename().lastIndexOf("."));
		// MultipartFile 转Image
		Image src = ImageIO.read(new ByteArrayInputStream(fileName.getBytes()));
		AccessResult<String> accessResult = FileAccessUtil.getFileAccess().addTest(FileUtils.changeImageSize(142, 80, src), ToolUtils.getUUID() + suffix);
		if (!accessResult.isSuccess()) {
			throw new Exception("图片上传到服务器失败");
		}
		String imageUrl = accessResult.getResult();
		boolean flag = videoinfoDao.insertIntoVideoInfo(createPesron, knowledgeId, title, videoBrief, videoAddress, teacherName, imageUrl, questionNo);
		if (flag) {
			return ResponseBody.createBody(1, "添加成功！");
		} else {
			return ResponseBody.createBody(0, "添加失败！");
		}
	}

	@Override
	public List<Videoinfo> findVideoinfo(Integer knowledgeId) throws Exception {
		return videoinfoDao.findVideoinfoBySubjectId(knowledgeId);
	}

	/**
	 * 查询最大的题号
	 */
	@Override
	public String findMaxQuestionNo(String subjectVal) throws Exception {
		int val = Integer.parseInt(subjectVal);
		// Maps the numeric subject to a three-letter prefix; 1 and 5 both give VCH, and any other
		// number leaves the numeric text itself as the prefix. A non-numeric value makes parseInt
		// throw NumberFormatException.
		switch (val) {
		case 1:
			subjectVal = "VCH";
			break;
		case 2:
			subjectVal = "VMA";
			break;
		case 3:
			subjectVal = "VEN";
			break;

		case 4:
			subjectVal = "VPH";
			break;

		case 5:
			subjectVal = "VCH";
			break;

		case 6:
			subjectVal = "VBI";
			break;

		case 7:
			subjectVal = "VHI";
			break;

		case 8:
			subjectVal = "VGE";
			break;

		case 9:
			subjectVal = "VPO";
			break;

		case 10:
			subjectVal = "VCO";
			break;

		case 11:
			subjectVal = "VSX";
			break;

		default:

			break;
		}
		String questionNo = videoinfoDao.findMaxQuestionNo();
		if (!StringUtils.isEmpty(questionNo)) {
			
			// Pads the prefix with zeros until the digits after it reach six: for a stored "42"
			// and subject 2, four passes add zeros and the result is "VMA000042". A stored value
			// longer than six characters matches no pass and is returned without a prefix.
			for (int i = 6; i > 0; i--) {
				if (i == questionNo.length()) {
					questionNo = subjectVal + questionNo;
					return questionNo;
				}
				subjectVal += '0';
			}
		} else {
			// With no stored maximum, the first number is the prefix followed by 000001.
			questionNo = subjectVal + "000001";

			return questionNo;
		}
		return questionNo;
	}

}
