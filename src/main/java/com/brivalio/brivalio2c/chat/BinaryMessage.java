package com.brivalio.brivalio2c.chat;

import com.brivalio.socket.client.JsonUtil;

import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * A message that travels in a binary frame: its JSON as header, then the file bytes
 * (binaryContent). Content keys shared by the file types: fileTypeName, fileUrl, fileCachePath.
 */
public class BinaryMessage extends MessageBase {
    private byte[] binaryContent;
    private String fileCachePath;
    private String fileTypeName;
    private String fileUrl;

    /** The message of the header's type with the file bytes; null if the type is not a file type. */
    public static BinaryMessage init(byte[] head, byte[] file) {
        MessageBase mb = getNewInstance().initFromJsonStr(new String(head, Charset.forName("UTF-8")));
        if (!(mb instanceof BinaryMessage)) {
            return null;
        }
        ((BinaryMessage) mb).setBinaryContent(file);
        return (BinaryMessage) mb;
    }

    @Override
    public void analyzeContent() {
        HashMap<String, Object> map = contentMap();
        if (map != null) {
            analyze(map);
        }
    }

    protected void analyze(HashMap<String, Object> map) {
        if (map.get("fileCachePath") != null) {
            fileCachePath = str(map.get("fileCachePath"));
        }
        if (map.get("fileTypeName") != null) {
            fileTypeName = str(map.get("fileTypeName"));
        }
        if (map.get("fileUrl") != null) {
            fileUrl = str(map.get("fileUrl"));
        }
    }

    /** Writes the fields into content. */
    public void buildContent() {
        setContent(JsonUtil.objectToString(contentFields()));
    }

    protected HashMap<String, Object> contentFields() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("fileCachePath", fileCachePath);
        map.put("fileTypeName", fileTypeName);
        map.put("fileUrl", fileUrl);
        return map;
    }

    public byte[] getBinaryContent() {
        return binaryContent;
    }

    public void setBinaryContent(byte[] binaryContent) {
        this.binaryContent = binaryContent;
    }

    public String getFileCachePath() {
        return fileCachePath;
    }

    public void setFileCachePath(String fileCachePath) {
        this.fileCachePath = fileCachePath;
    }

    public String getFileTypeName() {
        return fileTypeName;
    }

    public void setFileTypeName(String fileTypeName) {
        this.fileTypeName = fileTypeName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
