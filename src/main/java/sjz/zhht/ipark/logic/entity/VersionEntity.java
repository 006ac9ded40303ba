/*
 * Holds version update information: a name, a number, change text, a url and a forced update flag.
 * With no constructor of its own, an instance starts with null strings and zero ints and is filled
 * through the setters. toString prints all five fields.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 版本更新
 */
public class VersionEntity extends BaseEntity{
    private String versionName;
    /**
     * versionNum is an int, so two versions can be ordered by plain numeric comparison, for
     * example 12 > 11, without parsing versionName.
     */
    private int versionNum;
    private String content;
    private String url;
    private int isMustUpdate; //是否强制更新


    public String getContent() {
        return content;
    }

    /**
     * Returns 0 until setIsMustUpdate is called, because an int field defaults to 0.
     */
    public int getIsMustUpdate() {
        return isMustUpdate;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsMustUpdate(int isMustUpdate) {
        this.isMustUpdate = isMustUpdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    @Override
    public String toString() {
        return "VersionEntity{" +
                "versionName='" + versionName + '\'' +
                ", versionNum=" + versionNum +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", isMustUpdate=" + isMustUpdate +
                '}';
    }
}
