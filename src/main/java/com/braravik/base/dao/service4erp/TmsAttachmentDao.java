package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsAttachment;

/** 
* @Description: 点评附件信息数据访问层接口
*/
public interface TmsAttachmentDao extends AbstractDao<TmsAttachment> {

}
