/*
 * Lets the user view and edit a personal profile (gender, birthday, location, education,
 * profession), each value chosen from a picker and sent back through the presenter. inflateView
 * asks the presenter for user data, and onUserDataLoaded stores the bean and its location MD5 and
 * fills the labels. It then either builds the location picker from a cached XML file whose MD5
 * matches, or requests area JSON. That JSON reaches reloadLocationData, is parsed on a pool thread
 * into the shared provinces, cities and districts lists, and a handler message returns control to
 * handleMessage, which saves the cache and builds the picker.
 */
package com.bravavia.user.view.impl;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ProvinceBean;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.bravavia.user.UserJsonParser;
import com.bravavia.user.activity.LoginActivity;
import com.bravavia.user.bean.UserDataBean;
import com.bravavia.user.presenter.PersonalDataPresenter;
import com.bravavia.user.presenter.impl.PersonalDataPresenterImpl;
import com.bravavia.user.region.AreaXmlHandler;
import com.bravavia.user.region.AreaXmlWriter;
import com.bravavia.user.view.RealNameView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SDcardUtil;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.OptionsPickerView;
import com.brivitor.libcommon.uiutil.widget.TimePickerView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.brivitor.libcommon.uiutil.widget.WheelView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class PersonalDataFragment extends BaseMvpFragment
        implements RealNameView, BaseOuterHandler.IMsgCallback {
    /**
     * Cache file for the three-level area lists, resolved once when the class loads, under the
     * application's "cache" directory; loadLocationFile reads it and handleMessage rewrites it.
     */
    private static final String locationFilePath = SDcardUtil.getFilePath(SingletonHolder.APPLICATION,
            "cache") + "/loction.xml";

    OptionsPickerView genderPicker;
    TimePickerView birthdayPicker;
    OptionsPickerView locationPicker;
    OptionsPickerView educationPicker;
    OptionsPickerView professionPicker;
    private List<String> educationList;
    private UserDataBean userData;
    /**
     * Digest that comes with the user data; a cached area file is reused only when its stored MD5
     * equals it, and a freshly parsed download is saved tagged with it.
     */
    private String locationMd5;
    /**
     * Message code sent by the pool thread once the area JSON has been parsed into the three
     * lists.
     */
    private final int locationLoadWhat = 1;
    /**
     * Parallel lists: cities.get(i) holds the city names of provinces.get(i), and
     * districts.get(i).get(j) the districts of city j, so the picker's indices (i, j, k) address
     * all three. Filled in place by the background parse, or replaced whole from the cache.
     */
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceBean>>> districts = new ArrayList<>();
    /**
     * Built with this fragment as its message callback, so the locationLoadWhat message sent from
     * the pool thread is handled in handleMessage; onDestroy clears it.
     */
    private BaseOuterHandler<PersonalDataFragment> handler = new BaseOuterHandler<>(this);

    @BindView(R2.id.user_gender)
    TextView mUserGender;
    @BindView(R2.id.user_gender_bar)
    RelativeLayout mUserGenderBar;
    @BindView(R2.id.user_birthday)
    TextView mUserBirthday;
    @BindView(R2.id.user_birthday_bar)
    RelativeLayout mUerBirthdayBar;
    @BindView(R2.id.user_location)
    TextView mUserLocation;
    @BindView(R2.id.user_location_bar)
    RelativeLayout mUserLocationBar;
    @BindView(R2.id.user_education)
    TextView mUserEducation;
    @BindView(R2.id.user_education_bar)
    RelativeLayout mUserEducationBar;
    @BindView(R2.id.user_profession)
    TextView mUserProfession;
    @BindView(R2.id.user_profession_bar)
    RelativeLayout mUserProfessionBar;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs only after the background parse has filled the lists; saving them with locationMd5
        // first lets the next onUserDataLoaded skip the network while the digest is unchanged.
        switch (msg.what) {
            case locationLoadWhat:
                AreaXmlWriter.saveRegionXml(provinces, cities, districts,
                        locationFilePath, locationMd5);
                // Until this runs, or the cache branch of loadLocationFile does, locationPicker
                // stays null and taps on the location bar do nothing.
                locationPicker = new OptionsPickerView
                        .Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The picker can outlive a failed user data request, so a selection only
                        // applies once a bean exists.
                        if (userData != null) {
                            updateLocation(options1, option2, options3);
                        } else {
                            ToastHelper.show("网络异常");
                        }
                    }
                }).setDividerType(WheelView.DividerType.WRAP)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .build();
                locationPicker.setPicker(provinces, cities, districts);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_personal_data;
    }

    @Override
    protected void inflateView(View inflate) {
        // The pickers built after loadData check userData only when an option is picked, so they
        // work whenever onUserDataLoaded stores the bean.
        initViews();
        loadData();
        initGenderPicker();
        initBirthdayPicker();
        initEducationPicker();
        initProfessionPicker();
    }

    protected PersonalDataPresenter createPresenter() {
        return new PersonalDataPresenterImpl();
    }

    private void initViews() {
    }

    private void loadData() {
        ((PersonalDataPresenter) mPresenter).loadUserData();

    }

    /**
     * Resends the whole bean, not just the changed field, after each picker selection; does
     * nothing while the presenter or the loaded data is missing.
     */
    private void submitUserData() {
        if (mPresenter != null) {
            if (userData != null)
                ((PersonalDataPresenter) mPresenter).updateUserData(userData);
        }
    }

    /**
     * 填充用户数据
     */
    private void fillUserData() {
        Rlog.d("userData", "setData");
        // Only onUserDataLoaded calls this, right after storing the bean.
        if (userData == null) {
            return;
        }
        Rlog.d("userData", "userDataBean ！= null");
        // Any sex value other than the two UserDataBean constants, null included, clears the
        // gender label.
        if (UserDataBean.WOMAN.equals(userData.getSex())) {
            mUserGender.setText("女");
        } else if (UserDataBean.MAN.equals(userData.getSex())) {
            mUserGender.setText("男");
        } else {
            mUserGender.setText("");
        }
        // A null or empty field leaves the layout's placeholder text and color in place; only a
        // real value switches to the content color.
        if (userData.getBirthday()!= null && !"".equals(userData.getBirthday())) {
            mUserBirthday.setText(userData.getBirthday());
            mUserBirthday.setTextColor(getResources().getColor(R.color.basic_brivitor_text_content));
        }
        if (userData.getUserLocation() != null && !"".equals(userData.getUserLocation())) {
            mUserLocation.setText(userData.getUserLocation());
            mUserLocation.setTextColor(getResources().getColor(R.color.basic_brivitor_text_content));
        }
        if (userData.getQualification() != null && !"".equals(userData.getQualification())) {
            mUserEducation.setText(userData.getQualification());
            mUserEducation.setTextColor(getResources().getColor(R.color.basic_brivitor_text_content));
        }
        if (userData.getOccupation() != null && !"".equals(userData.getOccupation())) {
            mUserProfession.setText(userData.getOccupation());
            mUserProfession.setTextColor(getResources().getColor(R.color.basic_brivitor_text_content));
        }

    }

    @OnClick({R2.id.user_gender_bar, R2.id.user_birthday_bar, R2.id.user_location_bar,
            R2.id.user_education_bar, R2.id.user_profession_bar})
    public void onViewClicked(View view) {
        // Repeated quick taps are dropped so a picker is not opened twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.user_gender_bar) {
            if (genderPicker != null) {
                genderPicker.show();
            }
        } else if (i == R.id.user_birthday_bar) {
            if (birthdayPicker != null) {
                // The wheel starts at today on every opening, not at the stored birthday.
                birthdayPicker.setDate(Calendar.getInstance());
                birthdayPicker.show();
            }
        } else if (i == R.id.user_location_bar) {
            // Null until area data has come from the cache or the network, so early taps are
            // ignored.
            if (locationPicker != null) {
                locationPicker.show();
            }
        } else if (i == R.id.user_education_bar) {
            if (educationPicker != null) {
                // initEducationPicker never sets the options, so they are supplied each time the
                // picker opens.
                educationPicker.setPicker(educationList);
                educationPicker.show();
            }
        } else if (i == R.id.user_profession_bar) {
            if (professionPicker != null) {
                professionPicker.show();
            }
        }
    }

    private String formatDate(Date date) {
        // Gives text such as 1990-03-05; the same string is both shown and stored as the birthday.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    private void initGenderPicker() {
        final List<String> genders = new ArrayList<>();
        genders.add("男");
        genders.add("女");
        genderPicker = new OptionsPickerView.Builder(getActivity(),
                new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (userData != null) {
                    mUserGender.setText(genders.get(options1));
                    // The choice is compared by text: the second entry stores sex code "2" and the
                    // first stores "1".
                    if ("女".equals(genders.get(options1))) {
                        userData.setSex("2");
                    } else {
                        userData.setSex("1");
                    }
                    submitUserData();
                } else {
                    ToastHelper.show("网络异常");
                }
            }
        }).setTextColorCenter(Color.BLACK)
                .setContentTextSize(30)
                .build();
        genderPicker.setPicker(genders);
    }

    private void initBirthdayPicker() {
        final Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so month 0 makes 1 January 1950 the earliest selectable
        // birthday.
        startDate.set(1950, 0, 1);

        final Calendar endDate = Calendar.getInstance();
        // TimeUtil.getMonth() minus one fills Calendar's zero-based month field, making today the
        // latest selectable date.
        endDate.set(TimeUtil.getYear(), TimeUtil.getMonth() - 1, TimeUtil.getDay());
        birthdayPicker = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (userData != null) {
                    mUserBirthday.setText(formatDate(date));
                    userData.setBirthday(formatDate(date));
                    submitUserData();
                } else {
                    ToastHelper.show("网络异常");
                }
            }
        }).setTextColorCenter(Color.BLACK)
                .setRangDate(startDate, endDate)
                .build();

    }

    private void loadLocationInBackground(final JSONObject jsonObject) {
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread and writes straight into the shared field lists; the
                // picker is built only after the message below reaches handleMessage.
                UserJsonParser.parseProvinces(jsonObject, provinces, cities, districts);
                // onDestroy nulls the handler, so a parse finishing after destruction sends
                // nothing.
                if (handler != null)
                    handler.sendEmptyMessage(locationLoadWhat);
            }
        });
    }

    /**
     * Chooses between the cached area file and a fresh request. A missing file, a parse error or
     * any other exception is logged and leaves needLoad true, so every failure falls through to
     * the presenter's getArea.
     */
    private void loadLocationFile() {
        InputStream input = null;
        boolean needLoad = true;
        AreaXmlHandler areaXmlHandler = null;
        try {
            input = new FileInputStream(new File(locationFilePath));
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            areaXmlHandler = new AreaXmlHandler();
            // The SAX handler collects the area lists and the MD5 that was written with them.
            parser.parse(input, areaXmlHandler);
            // An empty stored digest never counts as a match, so a cache without one is always
            // refetched.
            if (!"".equals(areaXmlHandler.getMd5()) &&
                    locationMd5.equals(areaXmlHandler.getMd5())) {
                needLoad = false;
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        }
        // Not loading from cache asks the presenter for the area data, which is expected to come
        // back as JSON through reloadLocationData.
        if (needLoad) {
            ((PersonalDataPresenter) mPresenter).getArea();
        } else {
            // Swaps in the parsed lists instead of filling the existing ones, then builds the same
            // picker that handleMessage builds.
            if (areaXmlHandler != null) {
                provinces = areaXmlHandler.getProvinces();
                cities = areaXmlHandler.getCityNames();
                districts = areaXmlHandler.getDistricts();
                locationPicker = new OptionsPickerView
                        .Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        if (userData != null) {
                            updateLocation(options1, option2, options3);
                        } else {
                            ToastHelper.show("网络异常");
                        }
                    }
                }).setDividerType(WheelView.DividerType.WRAP)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .build();
                locationPicker.setPicker(provinces, cities, districts);
            }
        }
    }

    private void initEducationPicker() {
        educationList = new ArrayList<>();
        educationList.add("小学");
        educationList.add("初中");
        educationList.add("高中");
        educationList.add("专科");
        educationList.add("本科（学士）");
        educationList.add("硕士研究生（硕士）");
        educationList.add("博士研究生（博士）");
        educationPicker = new OptionsPickerView
                .Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (userData != null) {
                    mUserEducation.setText(educationList.get(options1));
                    userData.setQualification(educationList.get(options1));
                    submitUserData();
                } else {
                    ToastHelper.show("网络异常");
                }
            }
        }).setTextColorCenter(Color.BLACK)
                .setContentTextSize(30)
                .build();
    }

    private void initProfessionPicker() {
        final List<String> professions = new ArrayList<>();
        professions.add("党政机关");
        professions.add("科研技术");
        professions.add("IT/计算机/金融");
        professions.add("个体商业/服务业");
        professions.add("医护/制药");
        professions.add("生产/制造业");
        professions.add("学生");
        professions.add("模特");
        professions.add("其他");
        professionPicker = new OptionsPickerView
                .Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (userData != null) {
                    mUserProfession.setText(professions.get(options1));
                    userData.setOccupation(professions.get(options1));
                    submitUserData();
                } else {
                    ToastHelper.show("网络异常");
                }
            }
        }).setTextColorCenter(Color.BLACK)
                .setContentTextSize(30)
                .build();
        professionPicker.setPicker(professions);
    }

    /**
     * Turns the three picked indices into a display string and a location id, then submits the
     * bean.
     */
    private void updateLocation(int options1, int option2, int options3) {
        // Only the province index is range-checked; the other two come from a picker built over
        // the same lists.
        if (provinces.size() <= options1) {
            return;
        }
        String tx = provinces.get(options1).getPickerViewText();
        String city = cities.get(options1).get(option2);
        String district = districts.get(options1).get(option2)
                .get(options3).getPickerViewText();
        String location = "";
        // With province P, city C and district D: city equal to province and D "--" gives "P";
        // city equal to province gives "P-D"; D "--" gives "P-C"; otherwise "PCD" with no
        // separators, e.g. province X, city X, district Y gives "X-Y".
        if (tx.equals(city)) {
            if ("--".equals(district)) {
                location = provinces.get(options1).getPickerViewText();
            } else {
                location = provinces.get(options1).getPickerViewText()
                        + "-" + district;
            }
        } else {
            if ("--".equals(district)) {
                location = provinces.get(options1).getPickerViewText() + "-" + city;
            } else {
                location = provinces.get(options1).getPickerViewText() + city + district;
            }
        }
        mUserLocation.setText(location);
        userData.setUserLocation(location);
        // The id is read from the district entry, so it is stored even when that entry's text is
        // "--".
        userData.setLocationId(districts.get(options1).get(option2)
                .get(options3).getLocationId());
        submitUserData();
    }

    /**
     * Called with the loaded profile; locationMd5 must be set before loadLocationFile, which
     * checks the cache against it.
     */
    public void onUserDataLoaded(UserDataBean userDataBean) {
        this.userData = userDataBean;
        locationMd5 = userDataBean.getLocationMd5();
        loadLocationFile();
        fillUserData();
    }

    /**
     * A timed-out session opens LoginActivity with argument "-1" and closes the host activity; any
     * other failure only shows the response's resultInfo text.
     */
    public void handleSessionTimeout(JSONObject message) {
        if (SessionUtil.isSessionTimeout(mContext, message)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
            super.finishActivity();
        } else {
            ToastHelper.show(message.getString("resultInfo"));
        }
    }

    /**
     * Receives the area JSON asked for by getArea in loadLocationFile.
     */
    public void reloadLocationData(JSONObject message) {
        loadLocationInBackground(message);
    }


    @Override
    public void startLoad() {

    }

    @Override
    public void endLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps handleMessage from building a picker for a destroyed
        // fragment; nulling the field makes the pool thread skip sending.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
