/*
 * Holds a change to user info, with sex as an int and age as a string. The three constructors set
 * only sex, only age, or both.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 修改用户信息
 */
public class PersonInfoEntity extends BaseEntity {
    private int sex;

    private String age;

    /**
     * Leaves age null. The age-only constructor in turn leaves sex at 0, so a stored 0 cannot be
     * told apart from an unset sex.
     */
    public PersonInfoEntity(int sex) {
        this.sex = sex;
    }

    public PersonInfoEntity(String age) {
        this.age = age;
    }

    public PersonInfoEntity(String age,int sex) {
        this.sex = sex;
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        return "PersonInfoEntity [age=" + age + ", sex=" + sex
                + "]";
    }

}
