/*
 * Holds the provider interface that looks up the emoji text mapping and the details of an emoji by
 * its string.
 */
package cn.jiguang.imui.chatinput;

import cn.jiguang.imui.chatinput.model.EaseEmojicon;

import java.util.Map;

//输入界面
public class InputUI {
    //获取表情资料
    public interface EaseEmojiconInfoProvider {
        Map<String, Object> getTextEmojiconMapping(); //获得表情文字映射

        EaseEmojicon getEmojiconInfo(String paramString); //获得要表情信息
    }
}
