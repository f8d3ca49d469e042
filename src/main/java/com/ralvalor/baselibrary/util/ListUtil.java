/*
 * Null-safe list helpers: isEmpty treats null like an empty collection, and stringToList always
 * returns a new, modifiable ArrayList.
 */
package com.ralvalor.baselibrary.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ListUtil {

    /**
     * null或没有元素
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 按分隔符拆成列表，空字符串得到空列表，如 "a,b" -> [a, b]
     */
    public static List<String> stringToList(String str, String separator) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            // split takes a regex, so separators such as "." or "|" need escaping. Trailing empty
            // parts are dropped: "a,,b," gives [a, , b].
            list.addAll(Arrays.asList(str.split(separator)));
        }
        return list;
    }
}
