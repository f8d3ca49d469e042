/*
 * Uploads a file by local path and returns its id string.
 */
package com.ralvalor.moments.sdk.flow.publish.business;

public interface FastdfsBusiness {

    String uploadFile(String filePath) throws Exception;
    
}
