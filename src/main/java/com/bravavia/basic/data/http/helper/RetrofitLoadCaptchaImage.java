/*
 * Loads captcha and profile images over HTTP and shows them in views supplied by the caller. Most
 * methods get a service from createService, which lazily builds one shared Retrofit over a
 * YYHttpCreator client and the stored hostUrl. dialogLoadImage goes through DataManager instead.
 * Each method reads the response body stream into an RGB_565 bitmap, then switches the visibility
 * of the image, the optional error text and the optional progress bar. The dialog methods hide the
 * progress bar on every path, success or failure, so the caller only has to show it before the
 * call.
 */
package com.bravavia.basic.data.http.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.YYHttpCreator;
import com.bravavia.basic.data.http.retroservice.ApiImgService;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.bitmaputil.CompressBitmapUtil;

import io.reactivex.functions.Consumer;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitLoadCaptchaImage {

    /**
     * Built once by getRetrofit on first use and never reset afterwards.
     */
    private static Retrofit retrofit;

    //加载邮箱验证码图片
    public static void dialogLoadEmailImage(final ImageView imgView, final ProgressBar loadingProgress, final TextView errorTxt) {
        // The uuid_code stored in preferences is read on every call and sent with the request.
        String uuid = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
        RetrofitLoadCaptchaImage.createService(ApiImgService.class).getEmailImgCode(uuid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // A sample size of 1 keeps full resolution. RGB_565 uses 2 bytes per
                        // pixel, so a 200x80 captcha takes 200*80*2 = 32,000 bytes.
                        Bitmap bitmap = CompressBitmapUtil.compressBitmap(body.byteStream(), 1,
                                Bitmap.Config.RGB_565);
                        // The image is made visible only after decoding succeeds.
                        imgView.setVisibility(View.VISIBLE);
                        imgView.setImageBitmap(bitmap);
                        if (errorTxt != null) {
                            errorTxt.setVisibility(View.GONE);
                        }
                        // The body is closed once decoding has consumed its stream.
                        body.close();
                    } else {
                        // Retrofit returns a null body for a non-2xx response. In that case only
                        // the error text is shown and the image's visibility is left as it was.
                        if (errorTxt != null) {
                            errorTxt.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    if (errorTxt != null) {
                        errorTxt.setVisibility(View.VISIBLE);
                    }
                }
                // Reached after every onResponse path, so the spinner always stops.
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (errorTxt != null) {
                    errorTxt.setVisibility(View.VISIBLE);
                }
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
                // Unlike an error response, a transport failure also hides the image.
                imgView.setVisibility(View.GONE);
            }
        });
    }

    //加载激活验证码图片
    public static void dialogLoadActiveImage(final ImageView imgView, final ProgressBar loadingProgress, final TextView errorTxt) {
        String uuid = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
        // Same flow as dialogLoadEmailImage, but requests the activation captcha through
        // getActiveImgCode.
        RetrofitLoadCaptchaImage.createService(ApiImgService.class).getActiveImgCode(uuid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        Bitmap bitmap = CompressBitmapUtil.compressBitmap(body.byteStream(), 1,
                                Bitmap.Config.RGB_565);
                        imgView.setVisibility(View.VISIBLE);
                        imgView.setImageBitmap(bitmap);
                        if (errorTxt != null) {
                            errorTxt.setVisibility(View.GONE);
                        }
                        body.close();
                    } else {
                        if (errorTxt != null) {
                            errorTxt.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    if (errorTxt != null) {
                        errorTxt.setVisibility(View.VISIBLE);
                    }
                }
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Here the image is hidden only together with showing the error text, so a null
                // errorTxt leaves the image as it was.
                if (errorTxt != null) {
                    imgView.setVisibility(View.GONE);
                    errorTxt.setVisibility(View.VISIBLE);
                }
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    //输入弹窗验证码
    public static void dialogLoadImage(int type, String url, final ImageView imgView,
                                       final ProgressBar loadingProgressBar, final TextView errorTxt) {
        // type and url are passed unchanged to DataManager. Which thread the consumers run on
        // depends on the stream it returns.
        DataManager.instance().dialogLoadImage(type, url).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                try {
                    // The decode and visibility steps match the Retrofit callbacks above, but the
                    // response body arrives directly instead of through a Response.
                    if (responseBody != null) {
                        Bitmap bitmap = CompressBitmapUtil.compressBitmap(responseBody.byteStream(), 1,
                                Bitmap.Config.RGB_565);
                        imgView.setVisibility(View.VISIBLE);
                        imgView.setImageBitmap(bitmap);
                        if (errorTxt != null) {
                            errorTxt.setVisibility(View.GONE);
                        }
                        responseBody.close();
                    } else {
                        if (errorTxt != null) {
                            errorTxt.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    if (errorTxt != null) {
                        errorTxt.setVisibility(View.VISIBLE);
                    }
                }
                if (loadingProgressBar != null) {
                    loadingProgressBar.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            // This error consumer also null-checks imgView before hiding it.
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (errorTxt != null) {
                    errorTxt.setVisibility(View.VISIBLE);
                }
                if (loadingProgressBar != null) {
                    loadingProgressBar.setVisibility(View.GONE);
                }
                if (imgView != null) {
                    imgView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the picture at url into imageview. There is no error or progress view, and on failure
     * the view is left untouched.
     */
    public static void loadImage(String url, final ImageView imageview) {
        String uuid = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
        RetrofitLoadCaptchaImage.createService(ApiImgService.class).profilePicture(url, uuid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        InputStream input = body.byteStream();
                        // Decodes with BitmapFactory directly at full size (inSampleSize 1) and 2
                        // bytes per pixel.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
                        imageview.setVisibility(View.VISIBLE);
                        imageview.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    // Decode errors are only printed, and the view keeps whatever it showed
                    // before.
                    SystemPrintUtil.out(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * No converter factory is added, so service methods rely on Retrofit's built-in converters,
     * such as the one for ResponseBody. Each call also builds a new OkHttp client.
     */
    private static Retrofit getRetrofit(String url) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(YYHttpCreator.getClient())
                .baseUrl(url);

        return builder.build();
    }

    //获取Retrofit 单例
    private static Retrofit getRetrofit() {
        // hostUrl is read on every call but used only while retrofit is still null. A later change
        // to the stored hostUrl therefore does not affect the instance already built. The "/" is
        // appended because Retrofit requires the base URL to end with a slash.
        String hostUrl = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "hostUrl", AppBuildConfig.HOST_ADDRESS);
        if (retrofit == null) {
            retrofit = getRetrofit(hostUrl + "/");
        }
        return retrofit;
    }

    public static <T> T createService(Class<T> serviceClass) {
        // Each call creates a new service proxy over the shared Retrofit.
        return getRetrofit().create(serviceClass);
    }
}
