/*
 * Uploads byte arrays to an Aliyun OSS bucket and returns an address formed from a configured
 * prefix plus the object key. The client, bucket and prefix are static, so every instance shares
 * them. Each construction overwrites the bucket and prefix, but only the first creates the client,
 * so endpoints and credentials passed later are not used. upload builds the key, sets the length
 * and sometimes the content type, then stores the object; an SDK error is rethrown as
 * FileAccessException carrying the result with the error code and request id.
 */
package com.braravik.base.util;

import com.aliyun.oss.ClientException;
import com.aliyun.oss.OSSClient;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.model.ObjectMetadata;
import com.aliyun.oss.model.PutObjectResult;
import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.exception.FileAccessException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class FileAliyunAccessUtil {

    // 阿里云文件系统客户端
    private static OSSClient client;

    private static String bucket;

    // 引用路路径的前缀
    private static String downloadHead;

    /**
     * <p>初始化并配置阿里云客户端</p>
     * 
     * @param bucket
     * @param ossEndPoint
     * @param downloadHead
     * @param accessId
     * @param accessKey
    */
    public FileAliyunAccessUtil(String bucket,
                         String ossEndPoint,
                         String downloadHead,
                         String accessId,
                         String accessKey) {
        FileAliyunAccessUtil.downloadHead = downloadHead;
        FileAliyunAccessUtil.bucket = bucket;
        if (client == null) {
            client = new OSSClient(ossEndPoint, accessId, accessKey);
        }
    }

    /**
     * <p>输出测试</p>
     * 
     * @param name
     * @param bytes
     * @return
     * @throws FileAccessException
    */
    public AccessResult<String> uploadTest(String name, byte[] bytes) throws FileAccessException {
        // Stores under the "test/" prefix, so the name "a.png" becomes the key "test/a.png".
        return upload("test/", name, bytes);
    }

    /**
     * <p>输出文件</p>
     * 
     * @param path
     * @param name
     * @param bytes
     * @return
     * @throws FileAccessException
    */
    public AccessResult<String> upload(String path, String name, byte[] bytes) throws FileAccessException {
        // The result starts as a failure with code "error". Only a completed putObject turns it
        // into a success, with the ETag as its code and downloadHead plus the key as its result.
        AccessResult<String> accessResult = AccessResult.initFailure("error");
        try {
            String fileName = name;
            // A path without a trailing slash gets one, so "docs" and "a.pdf" form the key
            // "docs/a.pdf"; an empty path leaves the bare name as the key.
            if (StringUtils.isNotEmpty(path)) {
                if (!path.endsWith("/")) {
                    path = path + "/";
                }
                fileName = path + fileName;
            }
            InputStream input = new ByteArrayInputStream(bytes);
            ObjectMetadata meta = new ObjectMetadata();
            meta.setContentLength(bytes.length);
            setContentType(fileName, meta);
            
            PutObjectResult result = client.putObject(bucket, fileName, input, meta);
            accessResult.setCode(result.getETag());
            accessResult.setResult(downloadHead + fileName);
            accessResult.setSuccess(true);
        } catch (ClientException e) {
            accessResult.setCode(e.getErrorCode());
            accessResult.setInfo(e.getRequestId());
            throw new FileAccessException(e.getMessage(), e, accessResult);
        } catch (OSSException e) {
            accessResult.setCode(e.getErrorCode());
            accessResult.setInfo(e.getRequestId());
            throw new FileAccessException(e.getMessage(), e, accessResult);
        }
        return accessResult;
    }

    /** 
    * 文件输出的文件类型设置 
    * @param fileName
    * @param meta
    */
        
    private void setContentType(String fileName, ObjectMetadata meta) {
        if (StringUtils.isNotEmpty(fileName)) {
            String suffixName = FileUtils.getSuffix(fileName);
            // Only these two suffixes get a content type, compared exactly as FileUtils.getSuffix
            // returns them, dot included; any other file is stored without one.
            if (".jpg".equals(suffixName)) {
                meta.setContentType("image/jpeg");
            } else if (".png".equals(suffixName)) {
                meta.setContentType("image/png");
            }
         }
    }
    
}
