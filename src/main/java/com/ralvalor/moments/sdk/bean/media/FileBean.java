package com.ralvalor.moments.sdk.bean.media;

/**
 * 文件实体类
 */
public class FileBean {
}
