/*
 * Reports a sticker share in two server calls. An identification request returns an encoded id,
 * which is Base64 decoded and passed through TUtil.decryptByT with a key array from resources to
 * get a share id. The sticker use update is then sent with that id, and the remaining count
 * returned by the server is stored in UserState. Both calls retry on failure while a shared
 * counter allows it.
 */
package unnamed;

import android.text.TextUtils;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.data.RgResponse;
import com.l99.firsttime.httpclient.data.StickersResponse;
import com.l99.firsttime.httpclient.dto.firsttime.Identification;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.Base64;
import com.l99.firsttime.utils.IUtils;
import com.l99.firsttime.utils.TUtil;

/**
 * 创建更新Stickers使用数量 Helper 类
 */
public class StickersSharer {
    /**
     * Shared by both requests and reset to 1 only after a successful registration, so the update's
     * retries are limited by whatever count remains at that point.
     */
    private int retryCount = 1;
    private static final int MAX_RETRY_COUNT = 2;//最大重试次数
    private int[] keyArray = DoveboxApp.getInstance().getResources().getIntArray(R.array.rr);
	private Identification identification  = IUtils.initId(DoveboxApp.getInstance());

    /**
     * Stickers 创建分享
     * @param platform  平台不同传不同的值
     * @param type      贴图类型
     * @param dashboardId  动态id
     */
	public void regSid(final int platform, final int type, final long dashboardId){
        IdentificationRequests.submitIdentification(identification, "reg1", new VolleyRequestListener<RgResponse>() {
            @Override
            public void onSuccess(RgResponse response) {
                if (response == null || response.data == null) {
                    // An empty reply is retried like a failure, while a reply with data but an
                    // empty id stops without further calls.
                    if (!isRetryLimitReached()) {
                        retryCount++;//重试计数加1
                        regSid(platform, type, dashboardId);
                    }
                } else if (!TextUtils.isEmpty(response.data.id)) {
                    byte[] bt = Base64.decode(response.data.id);
                    String rk = TUtil.decryptByT(bt,keyArray);
                    retryCount = 1;
                    updateStickersUse(rk, platform, type, dashboardId);
                }
            }
            @Override
            public void onFail(Exception e) {
                if (!isRetryLimitReached()) {
                    retryCount++;//重试计数加1
                    regSid(platform, type, dashboardId);
                }
            }
        });
	}

    /**
     * Stickers 更新之前分享
     */
    public void updateStickersUse(final String sid, final int platform, final int type, final long dashboardId) {
        StickerRequests.updateStickerUse(sid, platform, type, dashboardId, "StickersShareHelper", new VolleyRequestListener<StickersResponse>() {
            @Override
            public void onSuccess(StickersResponse response) {
                if (response.data != null) {
                    UserState.getInstance().setUserStickersRest(response.data.rest);
                }
            }
            @Override
            public void onFail(Exception e) {
                if (!isRetryLimitReached()) {
                    retryCount++;//重试计数加1
                    updateStickersUse(sid, platform, type, dashboardId);
                }
            }
        });
    }

    /**
     * The counter starts at 1 and the limit is 2, so a chain makes at most two retries: counts 1
     * and 2 allow a retry, and 3 stops.
     */
    private boolean isRetryLimitReached(){
        return retryCount > MAX_RETRY_COUNT;
    }
}
