/*
 * Reads and delivers notices through noticeDao. readNotice packages one notice for display, and
 * when its status is 2 it calls noticeDao.readNotice before returning. The other methods pass
 * straight through to the DAO.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.NoticeDao;
import com.braravik.base.dao.impl.NoticeDaoImpl;
import com.braravik.base.entity.Notice;
import com.braravik.base.service.lms.NoticeService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯消息
 */
public class NoticeServiceImpl implements NoticeService{

    @Bean(thisClass = NoticeDaoImpl.class)
    private NoticeDao noticeDao;

    @Override
    public List<Notice> getAllNotices(int userId) throws Exception {
        List<Notice> notices= noticeDao.findNoticesByUserId(userId);
        return notices;
    }

    @Override
    public Object readNotice(int noticeId) throws Exception {
        Notice notice = noticeDao.findNotice(noticeId);
        if(notice!= null){
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("title",notice.getTitle());
            // The stored type code is replaced by its dictionary value, looked up under type
            // "TP005".
            map.put("type",AppContext.findDdic("TP005",notice.getType()).getValue());
            map.put("content",notice.getContent());
            map.put("createTime",notice.getCreateTime());
            if(notice.getStatus()==2){
                noticeDao.readNotice(noticeId);
            }
            return ResponseBody.createBody(1,map);
        }
        // An unknown id returns code 0 with a failure message rather than throwing.
        return ResponseBody.createBody(0,"读取消息失败!");
    }

    @Override
    public int addNoticeForServeStu(Notice notice) throws Exception {
        return noticeDao.addNewNotiecOfStu(notice);
    }
}
