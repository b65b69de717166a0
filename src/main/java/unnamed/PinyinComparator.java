/*
 * Orders friends by the first character of name_pinyin. Names starting with '@' come first, then
 * letters, then digits, then '#', and empty names come last. Letters are compared
 * case-insensitively on that one character only, while two digit-led names are compared as whole
 * strings.
 */
package unnamed;

import android.text.TextUtils;

import com.l99.firsttime.httpclient.dto.dovbox.User;

import java.util.Comparator;

/**
 * 用来对好友列表进行排序
 *
 */
public class PinyinComparator implements Comparator<User> {

    @Override
    public int compare(User arg0, User arg1) {
        //添加非空处理,防止由于某些不注意的原因导致崩溃

        if (TextUtils.isEmpty(arg0.name_pinyin) && TextUtils.isEmpty(arg1.name_pinyin)) {
            return 0;
        }
        if (TextUtils.isEmpty(arg0.name_pinyin) && !TextUtils.isEmpty(arg1.name_pinyin)) {
            return 1;
        }

        if (!TextUtils.isEmpty(arg0.name_pinyin) && TextUtils.isEmpty(arg1.name_pinyin)) {
            return -1;
        }

        // Two names that both start with '@', or both with '#', tie no matter what follows.
        if (arg0.name_pinyin.substring(0, 1).equals(arg1.name_pinyin.substring(0, 1))
                && (arg0.name_pinyin.startsWith("@") || arg0.name_pinyin.startsWith("#"))) {
            return 0;
        }
        // For example, '@b' sorts before 'a', and both 'a' and '5' sort before '#x'.
        if (arg0.name_pinyin.substring(0, 1).equals("@")
                || arg1.name_pinyin.substring(0, 1).equals("#")) {
            return -1;
        } else if (arg0.name_pinyin.substring(0, 1).equals("#")
                || arg1.name_pinyin.substring(0, 1).equals("@")) {
            return 1;
        } else {
            // Two digit-led names compare by the whole string, so '10' precedes '9'.
            if (arg0.name_pinyin.substring(0, 1).matches("[0-9]")
                    && arg1.name_pinyin.substring(0, 1).matches("[0-9]")) {
                return arg0.name_pinyin.compareTo(arg1.name_pinyin);
            }
            // A digit-led name sorts after a name led by a letter or any other character.
            if (arg0.name_pinyin.substring(0, 1).matches("[0-9]")) {
                return 1;
            } else if (arg1.name_pinyin.substring(0, 1).matches("[0-9]")) {
                return -1;
            }
            // Only the upper-cased first character is compared, so 'alice' and 'Adam' tie and keep
            // their existing list order.
            return arg0.name_pinyin
                    .substring(0, 1)
                    .toUpperCase()
                    .compareTo(
                            arg1.name_pinyin.substring(0, 1).toUpperCase());
        }
    }

}
