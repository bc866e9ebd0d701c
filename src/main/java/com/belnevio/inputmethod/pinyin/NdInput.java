/*
 * Input method service that connects a keyboard view, a candidate container and two popups to one
 * active input algorithm at a time. The int type packs a layout group in its tens digit and an
 * algorithm in its units digit. changeInputType and changeInputTypeBack step that digit, then call
 * setAlgorithm, which builds a fresh NdInputType and makes it the keyboard's key listener.
 * onCreate must run first because it creates the preferences handle and popups, and
 * onCreateInputView must precede any switch because setAlgorithm uses mInputView.
 */
package com.belnevio.inputmethod.pinyin;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.inputmethodservice.InputMethodService;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevio.inputmethod.pinyin.algorithm.Biaoqing;
import com.belnevio.inputmethod.pinyin.algorithm.Digital;
import com.belnevio.inputmethod.pinyin.algorithm.English;
import com.belnevio.inputmethod.pinyin.algorithm.Http;
import com.belnevio.inputmethod.pinyin.algorithm.PinYin;
import com.belnevio.inputmethod.pinyin.candidate.BalloonHint;
import com.belnevio.inputmethod.pinyin.candidate.CandidateView;
import com.belnevio.inputmethod.pinyin.candidate.CandidatesContainer;
import com.belnevio.inputmethod.pinyin.candidate.HintView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class NdInput extends InputMethodService {

    /**
     * True while the keyboard view is shown; onFinishInputView sets it false and onStartInputView
     * sets it back to true.
     */
    public boolean canInput = true;
    public static final int GOSSIP = 1;
    /**
     * Current mode, tens digit for the layout group and units digit for the algorithm; the
     * starting value 1 means the square layout with pinyin.
     */
    public int type = 1;
    // 界面输入类型
    public static final int SQUARE = 0;
    // 数据输入类型
    public static final int PINYIN = 1;
    public static final int ENGLISH = 2;
    public static final int DIGITAL = 3;
    public static final int HTTP = 8;
    public static final int BIAOQING = 7;
    public static final int ENGLISH_X = 9;

    private String TAG = "NdInput";

    // 输入类型数量
    public static final int INPUTTYPE_COUNT = 2;
    public int skinStyle = 0;
    /**
     * Loaded from the num_key preference; when true, DIGITAL (3) joins PINYIN and ENGLISH in the
     * switching cycle.
     */
    public boolean isNumExist = false;
    // 广场输入类型
    public static final int SQUARE_PINYIN = 1;
    public static final int SQUARE_ENGLISH = 2;
    // 畅聊输入类型组成 GOSSIP * 10 + 具体输入类型
    public static final int GOSSIP_PINYIN = 1 + GOSSIP * 10;
    public static final int GOSSIP_ENGLISH = 2 + GOSSIP * 10;
    // 输入控制系统
    public NdInputType inputType;
    // 输入键盘
    public NdInputView mInputView;
    public CandidateView mCandidateView;
    public CandidatesContainer candidatesContainer;
    private Paint mPaint;

    public PopupWindow balloon;

    public HintView hintView;
    public SkinMap.SkinBean skinBean;
    public SkinMap skinMap;

    public BalloonHint balloonHint;
    private static int HEIGHT = 0;
    /**
     * Direction of the last switch, passed on to selectKeyboard: 1 after next, -1 after back, and
     * reset to 0 when input starts, finishes or the service is destroyed.
     */
    public int sign = 0;
    SharedPreferences shared;
    LinearLayout inputView;

    @Override
    public void onCreate() {
        Log.i(TAG, " onCreate()");
        super.onCreate();

        // 将附带的本地库复制到应用数据目录
        try {
            // Copies the bundled native library from the assets into the app's data directory;
            // copyFile leaves an existing copy untouched.
            InputStream instream = getAssets().open("libtn_pinyinime.so");
            String toPath = "/data/data/com.belnevio.inputmethod.pinyin/libtn_pinyinime.so";
            copyFile(toPath, instream);

        } catch (Exception e) {
            // the rest of the service still starts without the copy
        }

        NdInputSettings.initSkinList(this);
        // Guarded so the face balloon and the hint popup are built only once per service instance.
        if (balloonHint == null) {
            balloonHint = new BalloonHint(getLayoutInflater().inflate(
                    R.layout.face, null), 150, 130);
            balloonHint.setInputService(this);
            View view = getLayoutInflater().inflate(R.layout.balloon, null);
            // The hint popup's size here is only initial; setHintSuggestions replaces it with
            // update calls each time it shows suggestions.
            balloon = new PopupWindow(view, 100, 40);
            hintView = view.findViewById(R.id.bhint);
            hintView.setService(this);
        }
        // Paint sized to the candidate font, used only to measure suggestion widths in
        // setHintSuggestions.
        mPaint = new Paint();
        mPaint.setTextSize(getResources().getDimensionPixelSize(
                R.dimen.candidate_font_height));
        shared = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        // The static sound and vibrate flags are seeded from preferences here so NdInputType sees
        // them even before the settings screen has been opened.
        NdInputSettings.setKeySound(shared.getBoolean(NdInputSettings.ANDPY_CONFS_KEYSOUND_KEY, false));
        NdInputSettings.setVibrate(shared.getBoolean(NdInputSettings.ANDPY_CONFS_VIBRATE_KEY, false));
        isNumExist = shared.getBoolean(NdInputSettings.NUM_KEY, false);
        // The list preference stores the skin as a string, so it is parsed; a non-numeric stored
        // value would throw NumberFormatException.
        skinStyle = Integer.parseInt(shared.getString(NdInputSettings.SKIN_KEY, "0"));
        Log.v("++++++++++Ndinput:style++++++", skinStyle + "");

    }

    // 目标文件不存在时复制
    private void copyFile(String toPath, InputStream in) throws Exception {
        OutputStream out = null;
        File f = new File(toPath);
        // Copies in 1024-byte chunks only when the target is absent; in that branch both streams
        // are closed in finally even if a read or write throws, otherwise the input is closed
        // straight away.
        if (!f.exists()) {
            try {
                out = new FileOutputStream(toPath);
                byte[] temp = new byte[1024];
                int read;
                while ((read = in.read(temp)) != -1) {
                    out.write(temp, 0, read);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }

            }

        } else {
            in.close();
        }
    }

    // 获得主输入界面
    @Override
    public View onCreateInputView() {
        Log.i(TAG, "onCreateInputView");
        // Only the tens digit picks the layout: type 1 gives 1 / 10 = 0, the square layout, which
        // inflates the keyboard; other groups leave mInputView as it was.
        switch (type / 10) {
        case SQUARE:
            mInputView = (NdInputView) getLayoutInflater().inflate(
                    R.layout.keyboard, null);
            break;
        default:
            break;
        }
        // The static service must be set before changeInputType constructs an algorithm, since
        // NdInputType reaches the service only through it.
        NdInputType.setService(this);
        mInputView.setInput(this);
        // Passing false keeps the current type and just builds the algorithm and keyboard for it.
        changeInputType(false);

        inputView = new LinearLayout(this);
        inputView.addView(mInputView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        return inputView;
    }

    @Override
    public View onCreateCandidatesView() {
        Log.i(TAG, "onCreateCandidatesView");
        candidatesContainer = (CandidatesContainer) getLayoutInflater().inflate(
                R.layout.candidates_container, null);
        candidatesContainer.setService(this);
        return candidatesContainer;
    }

    // 切换下一个输入类型
    public void changeInputType(boolean isNext) {

        // Hiding first also removes the candidate arrow and hint popup left over from the previous
        // algorithm.
        setCandidatesViewShown(false);
        

        if (isNext) {
            type++;
            // INPUTTYPE_COUNT is 2, so the units digit cycles 1, 2, 1 without numbers and 1, 2, 3,
            // 1 with them; e.g. from 2 without numbers, 3 % 10 = 3 > 2 gives 3 - 2 = 1. The wrap
            // keeps only the units digit, so any tens digit is dropped.
            if (isNumExist) {
                if (type % 10 > INPUTTYPE_COUNT + 1) {
                    type = type % 10 - INPUTTYPE_COUNT - 1;
                }
            } else {
                if (type % 10 > INPUTTYPE_COUNT) {
                    type = type % 10 - INPUTTYPE_COUNT;
                }
            }
            sign = 1;
            Log.v("******type_after_next*****", type + "");
        }
        setAlgorithm(type, sign);
     

    }

    // 切换上一个输入类型
    public void changeInputTypeBack(boolean isBack) {

        setCandidatesViewShown(false);

        if (isBack) {

            // Stepping back from 1 gives 0, which wraps to 0 + 2 = 2 without numbers or 0 + 3 = 3
            // with them; as with the forward step, the wrap drops the tens digit.
            type--;
            if (isNumExist) {
                if (type % 10 < 1) {
                    type = type % 10 + INPUTTYPE_COUNT + 1;
                }
            } else {
                if (type % 10 < 1) {
                    type = type % 10 + INPUTTYPE_COUNT;
                }
            }
   
            sign = -1;
            Log.v("******type_after_back*****", type + "");
        }

        setAlgorithm(type, sign);

    }

    // 提交字符
    public void commitText(String text) {
        // Cursor position 1 puts the cursor after the committed text; the algorithm's clear() then
        // resets its recorded data so the next key starts fresh.
        getCurrentInputConnection().commitText(text, 1);
        inputType.clear();
    }

    // 设置悬浮窗体可见性
    @Override
    public void setCandidatesViewShown(boolean shown) {
        // Runs for both showing and hiding: the arrow is always hidden, but the hint popup is
        // dismissed only when hiding.
        if (candidatesContainer != null) {

            candidatesContainer.arrowGone();

            if (balloon != null && !shown) {
                if (balloon.isShowing())
                    balloon.dismiss();
            }

        }
        super.setCandidatesViewShown(shown);
    }

    // 当输入输结束时
    @Override
    public void onFinishInput() {
        Log.i(TAG, "onFinishInput");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        sign = 0;
        setCandidatesViewShown(false);
        super.onFinishInput();
    }

    // 键盘回收
    @Override
    public void onDestroy() {
        // Null-checked because an algorithm exists only once onCreateInputView has run.
        if (inputType != null)
            inputType.close();
        mInputView = null;
        sign = 0;
        super.onDestroy();
    }

    public void setAlgorithm(int type, int isNextOrBack) {

        // Only the units digit picks the algorithm, e.g. GOSSIP_PINYIN 11 % 10 = 1 gives PinYin;
        // codes with no case, such as ENGLISH_X (9), keep the previous inputType.
        switch (type % 10) {
        case PINYIN:
            inputType = new PinYin();
            break;
        case ENGLISH:
            inputType = new English();
            break;
        case DIGITAL:
            inputType = new Digital();
            break;
        case BIAOQING:
            inputType = new Biaoqing();
            break;
        case HTTP:
            inputType = new Http();
            break;
        default:
            break;
        }

        // The full type, tens digit included, goes to the view to choose the keyboard; the
        // listener is then pointed at the new algorithm so key events reach it.
        mInputView.selectKeyboard(type, isNextOrBack);
        mInputView.setOnKeyboardActionListener(inputType);

    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        Log.i(TAG, "onStartInputView:" + restarting);
        // Preferences are read again on every start, so changes saved by the settings screen take
        // effect the next time the keyboard appears.
        sign = 0;
        skinStyle = Integer.parseInt(shared.getString(NdInputSettings.SKIN_KEY, "0"));
        isNumExist = shared.getBoolean(NdInputSettings.NUM_KEY, false);
        Log.v("***isNumExist****", isNumExist + "");
        canInput = true;
        setCandidatesViewShown(false);
        BalloonHint.fixed_key = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getBoolean(NdInputSettings.FIXED_KEY, false);

        // Rebuilds the skin list, including any installed skin packages, before the keyboard is
        // selected.
        NdInputSettings.updateSkinList(this);
        // The slide-board flags are applied only while the current algorithm is English; otherwise
        // the view keeps its previous values.
        if (inputType != null && inputType instanceof English) {
            mInputView.isTouch = PreferenceManager.getDefaultSharedPreferences(
                    getApplicationContext()).getBoolean(NdInputSettings.MOVE_KEY, true);
            mInputView.isMovePick = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext())
                    .getBoolean(NdInputSettings.MOVE_PICK_KEY, true);
        }

        // Builds a new algorithm instance for the current type, so each input session starts with
        // empty algorithm state.
        changeInputType(false);

        super.onStartInputView(attribute, restarting);
    }

    // 隐藏输入键盘进入
    @Override
    public void onFinishInputView(boolean finishingInput) {
        Log.i(TAG, "onFinishInputView:" + finishingInput);
        // Keyboard hidden: input is blocked and both popups are dismissed.
        canInput = false;
        if (balloonHint != null && balloonHint.isShowing()) {
            balloonHint.dismiss();
        }
        if (balloon != null && balloon.isShowing()) {
            balloon.dismiss();
        }

        // Drops the external skin entries and restores only the built-in skin; the next
        // onStartInputView adds installed packages back via updateSkinList.
        NdInputSettings.clearList();
        SkinMap.clearList();
        SkinMap.clearMap();
        NdInputSettings.initSkinList(this);
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // A configuration change dismisses the hint popup, whose position was computed from the
        // previous view heights.
        if (candidatesContainer != null && balloon != null) {
            if (balloon.isShowing()) {
                balloon.dismiss();
            }
        }
        super.onConfigurationChanged(newConfig);

    }

    float width = 0;
    float temp = 0;

    public void setHintSuggestions(List<String> suggestions) {
        Log.i(TAG, suggestions.toString());
        Log.i(TAG, String.valueOf(suggestions.size()));

        hintView.setSuggestions(suggestions, true, true);

        // Each entry narrower than 30 px counts as 46 px, wider ones as text width plus 16; e.g.
        // widths 20 and 50 give 46 + 66 = 112.
        width = 0;
        for (String s : suggestions) {
            temp = mPaint.measureText(s);
            if (temp < 30)
                width += 46;
            else
                width += temp + 16;
        }

        // If the container is wider than the total, the popup gets total + 14 px (126 for the
        // example), otherwise the full container width; both branches place it 40 px high, offset
        // by the keyboard's height plus 40 from the bottom-left.
        if (candidatesContainer.getWidth() > (int) width) {
            hintView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    40));

            // showAtLocation is called only when the popup is not yet showing; the following
            // update then moves and resizes it in either case.
            if (!balloon.isShowing())
                balloon.showAtLocation(candidatesContainer, Gravity.BOTTOM
                        | Gravity.LEFT, 0, mInputView.getHeight() + 40);

            balloon.update(0, mInputView.getHeight() + 40, (int) width + 14,
                    40);

        } else {
            hintView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    40));

            if (!balloon.isShowing())
                balloon.showAtLocation(candidatesContainer, Gravity.BOTTOM
                        | Gravity.LEFT, 0, mInputView.getHeight() + 40);

            balloon.update(0, mInputView.getHeight() + 40,
                    candidatesContainer.getWidth(), 40);

        }

        hintView.requestLayout();

    }

    /**
     * Advances the hint strip by delegating to HintView.scrollNext.
     */
    public void nextHint() {

        hintView.scrollNext();
    }
}
