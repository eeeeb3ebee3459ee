package com.jalrodex.common.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jalrodex.common.bean.AMapLocationBean;
import com.jalrodex.common.network.NetworkCallback;
import com.jalrodex.common.network.NetworkRequest;
import com.jalrodex.common.network.UrlName;
import com.jalrodex.picker.wheelpicker.picker.WheelPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks a province, a city of it and a district of that city, in three linked columns, from the
 * region list of UrlName.CITY_LIST (loaded on the first show). The pick is reported to
 * OnCitySelectedListener2.onLocateSuc with the district's code.
 * Locating the device is a stand-in: there is no location device here, so requestLocation always
 * reports onLocateFail.
 */
public class SelectAddressView extends WheelPicker {

    /** The error code of a locate request that found no location device. */
    private static final int ERROR_NO_LOCATION_DEVICE = 12;

    private final NetworkRequest networkRequest = new NetworkRequest();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Region> provinces;
    private NumberPicker provinceColumn;
    private NumberPicker cityColumn;
    private NumberPicker districtColumn;
    private int selectedProvince;
    private int selectedCity;
    private int selectedDistrict;
    private OnCitySelectedListener2 onCitySelectedListener2;

    public SelectAddressView(Activity activity) {
        super(activity);
    }

    public void setOnCitySelectedListener2(OnCitySelectedListener2 onCitySelectedListener2) {
        this.onCitySelectedListener2 = onCitySelectedListener2;
    }

    /**
     * Opens the picker on the given province, city and district (the first ones where a name is
     * not found), once the region list is at hand.
     */
    public void show(Window window, final String province, final String city, final String district) {
        if (provinces != null) {
            showOn(province, city, district);
            return;
        }
        networkRequest.get(UrlName.CITY_LIST, null, true, new NetworkCallback<Region>() {
            @Override
            protected void onSuccess(Region root) {
                provinces = root == null || root.list == null ? new ArrayList<Region>() : root.list;
                showOn(province, city, district);
            }

            @Override
            protected void onFail(int code, String msg) {
            }
        });
    }

    /**
     * Stand-in: with no location device, the failure is reported on the main thread, as a real
     * locate request answers later.
     */
    public void requestLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCitySelectedListener2 != null) {
                    onCitySelectedListener2.onLocateFail(ERROR_NO_LOCATION_DEVICE, "无定位设备");
                }
            }
        });
    }

    private void showOn(String province, String city, String district) {
        selectedProvince = indexOf(provinces, province);
        List<Region> cities = childrenOf(provinces, selectedProvince);
        selectedCity = indexOf(cities, city);
        selectedDistrict = indexOf(childrenOf(cities, selectedCity), district);
        show();
    }

    @Override
    protected void addColumns(LinearLayout row) {
        provinceColumn = addColumn(row, null);
        cityColumn = addColumn(row, null);
        districtColumn = addColumn(row, null);
        setValues(provinceColumn, names(provinces), selectedProvince);
        setValues(cityColumn, names(cities()), selectedCity);
        setValues(districtColumn, names(districts()), selectedDistrict);
        provinceColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(cityColumn, names(cities()), 0);
                setValues(districtColumn, names(districts()), 0);
            }
        });
        cityColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(districtColumn, names(districts()), 0);
            }
        });
    }

    @Override
    protected void onSubmit() {
        List<Region> districts = districts();
        if (onCitySelectedListener2 == null || districts.isEmpty()) {
            return;
        }
        Region district = districts.get(districtColumn.getValue());
        onCitySelectedListener2.onLocateSuc(new AMapLocationBean(valueOf(provinceColumn),
                valueOf(cityColumn), district.name, district.code));
    }

    private List<Region> cities() {
        return childrenOf(provinces, provinceColumn.getValue());
    }

    private List<Region> districts() {
        return childrenOf(cities(), cityColumn.getValue());
    }

    private static List<Region> childrenOf(List<Region> regions, int index) {
        if (index < regions.size() && regions.get(index).list != null) {
            return regions.get(index).list;
        }
        return Collections.emptyList();
    }

    private static int indexOf(List<Region> regions, String name) {
        for (int i = 0; i < regions.size(); i++) {
            if (regions.get(i).name.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static String[] names(List<Region> regions) {
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).name;
        }
        return names;
    }

    /**
     * One region of the list: its name, its code and the regions within it. The answer of
     * CITY_LIST is the root, whose list holds the provinces.
     */
    public static class Region {
        private String name;
        private String code;
        private List<Region> list;
    }

    public interface OnCitySelectedListener2 {
        void onLocateSuc(AMapLocationBean aMapLocation);

        void onLocateFail(int errCode, String msg);
    }
}
