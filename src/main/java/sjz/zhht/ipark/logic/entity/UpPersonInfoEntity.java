/*
 * Holds an update of personal info: username, sex as an int, age and imgFile. The three
 * constructors take sex and age; sex, age and imgFile; or all four. Unlike the other request
 * classes here, it does not extend BaseEntity. toString prints every field.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 更新个人信息
 */
public class UpPersonInfoEntity {
    private String username;
    private int sex;//性别
    private String age;//年龄
    private String imgFile;//头像文件

    /**
     * After this constructor both username and imgFile are null, so only sex and age carry values.
     */
    public UpPersonInfoEntity( int sex,String age) {
        this.sex = sex;
        this.age = age;
        this.imgFile = imgFile;
    }
    /**
     * Leaves username null; use the four-argument form when the name has to change as well.
     */
    public UpPersonInfoEntity( int sex,String age,String imgFile) {
        this.sex = sex;
        this.age = age;
        this.imgFile = imgFile;
    }
    public UpPersonInfoEntity( String username,int sex,String age,String imgFile) {
        this.username = username;
        this.sex = sex;
        this.age = age;
        this.imgFile = imgFile;
    }

    public String getAge() {
        return age;
    }

    public String getImgFile() {
        return imgFile;
    }

    public int getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "UpPersonInfoEntity{" +
                "username='" + username + '\'' +
                ", sex=" + sex +
                ", age='" + age + '\'' +
                ", imgFile='" + imgFile + '\'' +
                '}';
    }
}
