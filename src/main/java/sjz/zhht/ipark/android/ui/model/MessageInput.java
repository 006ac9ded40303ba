package sjz.zhht.ipark.android.ui.model;

import java.io.Serializable;

/**
 * 消息输入方式
 */

public class MessageInput implements Serializable{
    //输入方式，语音还是文字
    public InputType mode;

    //输入方式枚举
    public enum InputType {Voice, Text}
}
