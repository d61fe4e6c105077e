/*
 * Three-column province, city and district picker fed by a list of AreaBean entries. setData fills
 * the first column. Tapping a province refills the city column from its nested list and empties
 * the district column, and tapping a city refills the districts. Tapping a district joins the
 * three names with spaces and hands them, with their ids, to the OnSureListener. Each tap reads
 * state set by the tap in the column to its left, so columns must be chosen from left to right.
 * Each column's NameAdapter colors its chosen row red and resets that choice whenever its names
 * are replaced.
 */
package com.pelbetor.yhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbetor.yhl.R;
import com.pelbetor.yhl.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择：三列并排，选完区县即回调 OnSureListener
 */
public class AddressPickerView extends LinearLayout {

    private NameAdapter provinceAdapter;
    private NameAdapter cityAdapter;
    private NameAdapter districtAdapter;
    /**
     * Backing lists for the three columns; each lines up by index with its adapter, so a tapped
     * position indexes the list directly.
     */
    private List<AreaBean.DataBean> provinces;
    private List<AreaBean.DataBean.CityBean> cities;
    private List<AreaBean.DataBean.CityBean.DistrictBean> districts;
    /**
     * Last tapped province and city, read again when a district is tapped to build the address and
     * ids.
     */
    private AreaBean.DataBean province;
    private AreaBean.DataBean.CityBean city;
    private OnSureListener sureListener;

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates the three ListViews into this layout; the findViewById calls below depend on
        // this having run first.
        LayoutInflater.from(context).inflate(R.layout.view_address_picker, this, true);
        provinceAdapter = new NameAdapter(context);
        cityAdapter = new NameAdapter(context);
        districtAdapter = new NameAdapter(context);
        ListView provinceList = (ListView) findViewById(R.id.lv_province);
        ListView cityList = (ListView) findViewById(R.id.lv_city);
        ListView districtList = (ListView) findViewById(R.id.lv_district);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        districtList.setAdapter(districtAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectProvince(position);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(position);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDistrict(position);
            }
        });
    }

    /**
     * Must be set before any district is tapped, because selectDistrict calls the listener without
     * a null check.
     */
    public void setOnAddressPickerSure(OnSureListener listener) {
        this.sureListener = listener;
    }

    /**
     * Keeps the given list by reference and shows its names, so row i in the column is
     * provinces.get(i); a null list throws in the loop.
     */
    public void setData(List<AreaBean.DataBean> data) {
        provinces = data;
        List<String> names = new ArrayList<>();
        for (AreaBean.DataBean bean : provinces) {
            names.add(bean.getName());
        }
        provinceAdapter.setNames(names);
    }

    private void selectProvince(int position) {
        province = provinces.get(position);
        provinceAdapter.setSelected(position);
        cities = province.getCity();
        List<String> names = new ArrayList<>();
        for (AreaBean.DataBean.CityBean bean : cities) {
            names.add(bean.getName());
        }
        cityAdapter.setNames(names);
        // The district column is emptied because it still shows the previous city's districts.
        districtAdapter.setNames(new ArrayList<String>());
    }

    private void selectCity(int position) {
        city = cities.get(position);
        cityAdapter.setSelected(position);
        districts = city.getDistrict();
        List<String> names = new ArrayList<>();
        for (AreaBean.DataBean.CityBean.DistrictBean bean : districts) {
            names.add(bean.getName());
        }
        districtAdapter.setNames(names);
    }

    private void selectDistrict(int position) {
        AreaBean.DataBean.CityBean.DistrictBean district = districts.get(position);
        districtAdapter.setSelected(position);
        // For example, province A, city B and district C give "A B C".
        String address = province.getName() + " " + city.getName() + " " + district.getName();
        // The ids are passed in province, city, district order, matching OnSureListener.onSure.
        sureListener.onSure(address, province.getId(), city.getId(), district.getId());
    }

    /**
     * 一列名称，选中项红色
     */
    private static class NameAdapter extends ArrayAdapter<String> {

        /**
         * Row currently drawn red, where -1 means none; setNames resets it so an old index never
         * highlights a row in the new list.
         */
        private int selected = -1;

        /**
         * Each row is the TextView from item_address_picker, which ArrayAdapter fills with the
         * string at that position.
         */
        NameAdapter(Context context) {
            super(context, R.layout.item_address_picker);
        }

        void setNames(List<String> names) {
            selected = -1;
            // Both clear and addAll notify the list, so the column redraws with the new names.
            clear();
            addAll(names);
        }

        void setSelected(int position) {
            selected = position;
            // Redraws so the old row loses the red color and the new row gains it.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because the row layout's root is a TextView; the color is set on
            // every bind because recycled rows keep their previous color.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(getContext().getResources().getColor(position == selected ? R.color.text_red : R.color.text_color));
            return view;
        }
    }

    public interface OnSureListener {
        /**
         * Receives the space-joined names followed by the three ids.
         */
        void onSure(String address, int province, int city, int district);
    }
}
