package com.ralvalor.moments.sdk.flow.publish.business.imp;

import com.ralvalor.baselibrary.constant.ConstantUrl;
import com.ralvalor.baselibrary.util.FileUtils;
import com.ralvalor.moments.sdk.bean.fastDfs.UploadFastDfsParameter;
import com.ralvalor.moments.sdk.flow.publish.business.FastdfsBusiness;
import com.ralvalor.moments.sdk.http.upload.FastDfsFileUpload;

/**
 * 上传附件到文件服务(FastDFS)，地址由宿主通过MomentsManager.fastDfsAddress设置
 */
public class FastdfsBusinessImp implements FastdfsBusiness {

    @Override
    public String uploadFile(String filePath) throws Exception {
        UploadFastDfsParameter parameter = new UploadFastDfsParameter();
        parameter.setUrl(ConstantUrl.getFastdfsUrl());
        parameter.setFilePath(filePath);
        parameter.setFileName(FileUtils.getFileName(filePath));
        parameter.setFileSize(String.valueOf(FileUtils.getFileSize(filePath)));
        return new FastDfsFileUpload(parameter).execute();
    }
}
