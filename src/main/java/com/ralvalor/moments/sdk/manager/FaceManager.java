/*
 * Keeps one shared table from bracketed emoji text to drawable resources and uses it in two ways.
 * initFaceMap, run from the private constructor, inserts 72 "[emoji_NNN]" keys, copies them into
 * faceKeys, and then adds 72 word aliases that point at the same drawables. getEmojiconList builds
 * a picker list from faceKeys alone, so each image appears once there, while
 * convertNormalStringToSpannableString accepts either form in text. Conversion finds bracketed
 * tokens with a regex, looks each one up in the map, and replaces it with an ImageSpan of the
 * drawable scaled to a dimension resource, caching scaled bitmaps in ImageCache by token text.
 */
package com.ralvalor.moments.sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.utils.ImageCache;
import com.ralvalor.moments.sdk.widget.easemob.EaseEmojicon;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情管理器
 */
public class FaceManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static FaceManager mInstance;

    /**
     * key-表情文字;value-表情图片资源
     */
    private Map<String, Integer> mFaceMap = new LinkedHashMap<>();

    /**
     * 系统删除按钮的key
     */
    public static final String DELETE_KEY = "em_delete_delete_expression";

    /**
     * A key the map holds, mapped to the same drawable as the alias "[强]".
     */
    public static final String PRAISE = "[emoji_060]";

    /**
     * 表情key的正则
     */
    public static final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");

    /**
     * 表情下标
     */
    private ArrayList<String> faceKeys;

    private static final int emojSize = 72;

    /**
     * Built on the first getEmojiconList call and reused after that.
     */
    private List<EaseEmojicon> emojiconList;

    /**
     * The map is filled here, on an empty map, which is what keeps the aliases out of faceKeys.
     */
    private FaceManager() {
        initFaceMap();
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized FaceManager getInstance() {
        if (null == mInstance) {
            mInstance = new FaceManager();
        }
        return mInstance;
    }

    /**
     * Returns the map itself, so a caller's changes affect lookups and conversion.
     */
    public Map<String, Integer> getFaceMap() {
        return mFaceMap;
    }

    /**
     * Holds the 72 "[emoji_NNN]" keys in insertion order, without the aliases.
     */
    public ArrayList<String> getFaceKeys() {
        return faceKeys;
    }

    /**
     * 初始化表情集合
     */
    public void initFaceMap() {
        // The map is a LinkedHashMap, so these keys keep this 001 to 072 order in keySet and in
        // the picker.
        mFaceMap.put("[emoji_001]", R.drawable.emoji_001);
        mFaceMap.put("[emoji_002]", R.drawable.emoji_002);
        mFaceMap.put("[emoji_003]", R.drawable.emoji_003);
        mFaceMap.put("[emoji_004]", R.drawable.emoji_004);
        mFaceMap.put("[emoji_005]", R.drawable.emoji_005);
        mFaceMap.put("[emoji_006]", R.drawable.emoji_006);
        mFaceMap.put("[emoji_007]", R.drawable.emoji_007);
        mFaceMap.put("[emoji_008]", R.drawable.emoji_008);
        mFaceMap.put("[emoji_009]", R.drawable.emoji_009);
        mFaceMap.put("[emoji_010]", R.drawable.emoji_010);
        mFaceMap.put("[emoji_011]", R.drawable.emoji_011);
        mFaceMap.put("[emoji_012]", R.drawable.emoji_012);
        mFaceMap.put("[emoji_013]", R.drawable.emoji_013);
        mFaceMap.put("[emoji_014]", R.drawable.emoji_014);
        mFaceMap.put("[emoji_015]", R.drawable.emoji_015);
        mFaceMap.put("[emoji_016]", R.drawable.emoji_016);
        mFaceMap.put("[emoji_017]", R.drawable.emoji_017);
        mFaceMap.put("[emoji_018]", R.drawable.emoji_018);
        mFaceMap.put("[emoji_019]", R.drawable.emoji_019);
        mFaceMap.put("[emoji_020]", R.drawable.emoji_020);
        mFaceMap.put("[emoji_021]", R.drawable.emoji_021);
        mFaceMap.put("[emoji_022]", R.drawable.emoji_022);
        mFaceMap.put("[emoji_023]", R.drawable.emoji_023);
        mFaceMap.put("[emoji_024]", R.drawable.emoji_024);
        mFaceMap.put("[emoji_025]", R.drawable.emoji_025);
        mFaceMap.put("[emoji_026]", R.drawable.emoji_026);
        mFaceMap.put("[emoji_027]", R.drawable.emoji_027);
        mFaceMap.put("[emoji_028]", R.drawable.emoji_028);
        mFaceMap.put("[emoji_029]", R.drawable.emoji_029);
        mFaceMap.put("[emoji_030]", R.drawable.emoji_030);
        mFaceMap.put("[emoji_031]", R.drawable.emoji_031);
        mFaceMap.put("[emoji_032]", R.drawable.emoji_032);
        mFaceMap.put("[emoji_033]", R.drawable.emoji_033);
        mFaceMap.put("[emoji_034]", R.drawable.emoji_034);
        mFaceMap.put("[emoji_035]", R.drawable.emoji_035);
        mFaceMap.put("[emoji_036]", R.drawable.emoji_036);
        mFaceMap.put("[emoji_037]", R.drawable.emoji_037);
        mFaceMap.put("[emoji_038]", R.drawable.emoji_038);
        mFaceMap.put("[emoji_039]", R.drawable.emoji_039);
        mFaceMap.put("[emoji_040]", R.drawable.emoji_040);
        mFaceMap.put("[emoji_041]", R.drawable.emoji_041);
        mFaceMap.put("[emoji_042]", R.drawable.emoji_042);
        mFaceMap.put("[emoji_043]", R.drawable.emoji_043);
        mFaceMap.put("[emoji_044]", R.drawable.emoji_044);
        mFaceMap.put("[emoji_045]", R.drawable.emoji_045);
        mFaceMap.put("[emoji_046]", R.drawable.emoji_046);
        mFaceMap.put("[emoji_047]", R.drawable.emoji_047);
        mFaceMap.put("[emoji_048]", R.drawable.emoji_048);
        mFaceMap.put("[emoji_049]", R.drawable.emoji_049);
        mFaceMap.put("[emoji_050]", R.drawable.emoji_050);
        mFaceMap.put("[emoji_051]", R.drawable.emoji_051);
        mFaceMap.put("[emoji_052]", R.drawable.emoji_052);
        mFaceMap.put("[emoji_053]", R.drawable.emoji_053);
        mFaceMap.put("[emoji_054]", R.drawable.emoji_054);
        mFaceMap.put("[emoji_055]", R.drawable.emoji_055);
        mFaceMap.put("[emoji_056]", R.drawable.emoji_056);
        mFaceMap.put("[emoji_057]", R.drawable.emoji_057);
        mFaceMap.put("[emoji_058]", R.drawable.emoji_058);
        mFaceMap.put("[emoji_059]", R.drawable.emoji_059);
        mFaceMap.put("[emoji_060]", R.drawable.emoji_060);
        mFaceMap.put("[emoji_061]", R.drawable.emoji_061);
        mFaceMap.put("[emoji_062]", R.drawable.emoji_062);
        mFaceMap.put("[emoji_063]", R.drawable.emoji_063);
        mFaceMap.put("[emoji_064]", R.drawable.emoji_064);
        mFaceMap.put("[emoji_065]", R.drawable.emoji_065);
        mFaceMap.put("[emoji_066]", R.drawable.emoji_066);
        mFaceMap.put("[emoji_067]", R.drawable.emoji_067);
        mFaceMap.put("[emoji_068]", R.drawable.emoji_068);
        mFaceMap.put("[emoji_069]", R.drawable.emoji_069);
        mFaceMap.put("[emoji_070]", R.drawable.emoji_070);
        mFaceMap.put("[emoji_071]", R.drawable.emoji_071);
        mFaceMap.put("[emoji_072]", R.drawable.emoji_072);

        // The key snapshot is taken before the aliases are inserted, so faceKeys gets 72 entries
        // rather than 144. If initFaceMap ran again on a filled map, this snapshot would include
        // the aliases.
        Set<String> keySet = getFaceMap().keySet();
        faceKeys = new ArrayList<>();
        faceKeys.addAll(keySet);

        // Each alias reuses the drawable of the numbered key at the same position; for example,
        // "[微笑]" and "[emoji_001]" both give emoji_001. Aliases render in text but are never
        // offered in the picker.
        mFaceMap.put("[微笑]", R.drawable.emoji_001);
        mFaceMap.put("[傲慢]", R.drawable.emoji_002);
        mFaceMap.put("[色]", R.drawable.emoji_003);
        mFaceMap.put("[呲牙]", R.drawable.emoji_004);
        mFaceMap.put("[发怒]", R.drawable.emoji_005);
        mFaceMap.put("[惊讶]", R.drawable.emoji_006);
        mFaceMap.put("[泪]", R.drawable.emoji_007);
        mFaceMap.put("[偷笑]", R.drawable.emoji_008);
        mFaceMap.put("[飞吻]", R.drawable.emoji_009);
        mFaceMap.put("[惊恐]", R.drawable.emoji_010);
        mFaceMap.put("[疑问]", R.drawable.emoji_011);
        mFaceMap.put("[好奇]", R.drawable.emoji_012);
        mFaceMap.put("[晕]", R.drawable.emoji_013);
        mFaceMap.put("[汗]", R.drawable.emoji_014);
        mFaceMap.put("[抠鼻]", R.drawable.emoji_015);
        mFaceMap.put("[噘嘴]", R.drawable.emoji_016);
        mFaceMap.put("[黑线]", R.drawable.emoji_017);
        mFaceMap.put("[鄙视]", R.drawable.emoji_018);
        mFaceMap.put("[阴险]", R.drawable.emoji_019);
        mFaceMap.put("[害羞]", R.drawable.emoji_020);
        mFaceMap.put("[大哭]", R.drawable.emoji_021);
        mFaceMap.put("[酷]", R.drawable.emoji_022);
        mFaceMap.put("[哈欠]", R.drawable.emoji_023);
        mFaceMap.put("[生病]", R.drawable.emoji_024);
        mFaceMap.put("[打呼]", R.drawable.emoji_025);
        mFaceMap.put("[钱]", R.drawable.emoji_026);
        mFaceMap.put("[感冒]", R.drawable.emoji_027);
        mFaceMap.put("[哼]", R.drawable.emoji_028);
        mFaceMap.put("[羞愧]", R.drawable.emoji_029);
        mFaceMap.put("[吐]", R.drawable.emoji_030);
        mFaceMap.put("[咒骂]", R.drawable.emoji_031);
        mFaceMap.put("[挤眼]", R.drawable.emoji_032);
        mFaceMap.put("[思考]", R.drawable.emoji_033);
        mFaceMap.put("[大笑]", R.drawable.emoji_034);
        mFaceMap.put("[无语]", R.drawable.emoji_035);
        mFaceMap.put("[鬼脸]", R.drawable.emoji_036);
        mFaceMap.put("[一]", R.drawable.emoji_037);
        mFaceMap.put("[鼓掌]", R.drawable.emoji_038);
        mFaceMap.put("[怨念]", R.drawable.emoji_039);
        mFaceMap.put("[嘘]", R.drawable.emoji_040);
        mFaceMap.put("[难过]", R.drawable.emoji_041);
        mFaceMap.put("[囧]", R.drawable.emoji_042);
        mFaceMap.put("[吓呆]", R.drawable.emoji_043);
        mFaceMap.put("[保重]", R.drawable.emoji_044);
        mFaceMap.put("[再见]", R.drawable.emoji_045);
        mFaceMap.put("[衰]", R.drawable.emoji_046);
        mFaceMap.put("[顶]", R.drawable.emoji_047);
        mFaceMap.put("[爱你]", R.drawable.emoji_048);
        mFaceMap.put("[馋嘴]", R.drawable.emoji_049);
        mFaceMap.put("[满足]", R.drawable.emoji_050);
        mFaceMap.put("[委屈]", R.drawable.emoji_051);
        mFaceMap.put("[睡]", R.drawable.emoji_052);
        mFaceMap.put("[拜托]", R.drawable.emoji_053);
        mFaceMap.put("[哼歌]", R.drawable.emoji_054);
        mFaceMap.put("[开心]", R.drawable.emoji_055);
        mFaceMap.put("[鲜花]", R.drawable.emoji_056);
        mFaceMap.put("[抱抱]", R.drawable.emoji_057);
        mFaceMap.put("[赞]", R.drawable.emoji_058);
        mFaceMap.put("[握手]", R.drawable.emoji_059);
        mFaceMap.put("[强]", R.drawable.emoji_060);
        mFaceMap.put("[弱]", R.drawable.emoji_061);
        mFaceMap.put("[胜利]", R.drawable.emoji_062);
        mFaceMap.put("[抱拳]", R.drawable.emoji_063);
        mFaceMap.put("[勾引]", R.drawable.emoji_064);
        mFaceMap.put("[表白]", R.drawable.emoji_065);
        mFaceMap.put("[差劲]", R.drawable.emoji_066);
        mFaceMap.put("[拳头]", R.drawable.emoji_067);
        mFaceMap.put("[no]", R.drawable.emoji_068);
        mFaceMap.put("[ok]", R.drawable.emoji_069);
        mFaceMap.put("[爱心]", R.drawable.emoji_070);
        mFaceMap.put("[心碎]", R.drawable.emoji_071);
        mFaceMap.put("[撒花]", R.drawable.emoji_072);


    }

    /**
     * 初始化表情list
     */
    private List<EaseEmojicon> initEmojiconList() {
        List<EaseEmojicon> emojiconList = new ArrayList<>();
        // Builds one NORMAL emojicon for each faceKeys entry, pairing its drawable id with the key
        // text that gets inserted into messages.
        for (String emojiconKeyString : faceKeys) {
            EaseEmojicon emojicon = new EaseEmojicon(mFaceMap.get(emojiconKeyString), emojiconKeyString, EaseEmojicon.Type.NORMAL);
            emojiconList.add(emojicon);
        }
        return emojiconList;
    }

    /**
     * 获取表情list
     */
    public List<EaseEmojicon> getEmojiconList() {
        // After the first call the same list instance is returned, so later map changes do not
        // reach it.
        if (emojiconList != null) return emojiconList;
        emojiconList = initEmojiconList();
        return emojiconList;
    }

    /**
     * 将String转为SpannableString
     */
    public CharSequence convertNormalStringToSpannableString(Context mContext, String message) {
        // Null or empty input returns a plain empty string rather than a SpannableString.
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        SpannableString value = SpannableString.valueOf(message);
        // The pattern takes the shortest bracketed run of non-whitespace. In "hi[微笑]!", it matches
        // "[微笑]" from start 2 to end 6.
        Matcher localMatcher = EMOTION_URL.matcher(value);
        while (localMatcher.find()) {
            String faceKey = localMatcher.group(0);
            int start = localMatcher.start();
            int end = localMatcher.end();
            // Only matches shorter than 12 characters, brackets included, are looked up.
            // "[emoji_072]" is 11 characters, so every key in the map passes.
            if (end - start < 12) {
                // Bracketed text that is not a known key stays as plain text.
                if (!getFaceMap().containsKey(faceKey)) {
                    continue;
                }
                Bitmap newBitmap = null;
                ImageCache imageCache = ImageCache.getInstance();
                // Cached per token text, so "[微笑]" and "[emoji_001]" get separate cache entries
                // even though they share a drawable.
                if (imageCache.get(faceKey) != null) {
                    newBitmap = imageCache.get(faceKey);
                } else {
                    // This unboxing cannot meet a null, because containsKey was checked above.
                    int face = getFaceMap().get(faceKey);

                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), face);
                    // getDimension gives the target size in pixels, already scaled for screen
                    // density.
                    int edittext_emojicon_size = (int) mContext.getResources().getDimension(R.dimen.moments_emotion_edittext_size);
                    if (null != bitmap) {
                        int rawHeigh = bitmap.getHeight();
                        int rawWidth = bitmap.getHeight();
                        int newHeight = edittext_emojicon_size;
                        int newWidth = edittext_emojicon_size;
                        // 计算缩放因子
                        float heightScale = ((float) newHeight) / rawHeigh;
                        float widthScale = ((float) newWidth) / rawWidth;
                        // 新建立矩阵
                        Matrix matrix = new Matrix();
                        matrix.postScale(heightScale, widthScale);
                        // 压缩后图片的宽和高以及kB大小均会变化
                        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth,
                                rawHeigh, matrix, true);

                        // The scaled bitmap is cached before the source is recycled, so later
                        // matches skip decoding.
                        imageCache.put(faceKey, newBitmap);
                        // The source is recycled unless createBitmap returned it unscaled.
                        if (newBitmap != bitmap) bitmap.recycle();
                    }
                }
                // The span covers the whole token, so the image is drawn in place of the bracketed
                // text. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
                ImageSpan localImageSpan = new ImageSpan(mContext, newBitmap);
                value.setSpan(localImageSpan, start,
                        end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Returns the original text with an image span laid over each recognised token; the
        // characters themselves are unchanged.
        return value;
    }

}
