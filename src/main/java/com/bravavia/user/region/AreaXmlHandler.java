/*
 * Parses a region XML document with SAX into an md5 string and three parallel lists: provinces,
 * each province's city names, and each province's per-city district lists. The indices line up, so
 * districts.get(i).get(j) belongs to cityNames.get(i).get(j) under provinces.get(i). Start events
 * create or extend the current lists, end events append the finished ones, and counters detect the
 * first child of each new parent.
 */
package com.bravavia.user.region;

import com.bravavia.basic.bean.ProvinceBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AreaXmlHandler extends DefaultHandler {

	private int provinceIndex = 0;
	/**
	 * Starts at -1 so the first city seen never matches provinceIndex and always opens fresh
	 * lists; districtListCityIndex works the same way against cityIndex.
	 */
	private int cityListProvinceIndex = -1;
	private int cityIndex = 0;
	private int districtListCityIndex = -1;

	private String md5 = "";
	private ArrayList<ProvinceBean> provinces = new ArrayList<>();
	private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<ProvinceBean>>> districts = new ArrayList<>();

	ProvinceBean currentProvince;
	ArrayList<String> currentCityNames = new ArrayList<>();
	ArrayList<ArrayList<ProvinceBean>> currentProvinceDistricts;
	ArrayList<ProvinceBean> currentDistricts;

	public String getMd5() {
		return md5;
	}

	public ArrayList<ProvinceBean> getProvinces() {
		return provinces;
	}

	public ArrayList<ArrayList<String>> getCityNames() {
		return cityNames;
	}

	public ArrayList<ArrayList<ArrayList<ProvinceBean>>> getDistricts() {
		return districts;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		if ("md5".equals(qName)) {
			// Takes the first attribute of the md5 element; that element then matches no case in
			// the switch below and falls to default.
			md5 = attributes.getValue(0);
		}

		switch (qName) {
			case "province":
				//添加省
				currentProvince = new ProvinceBean(attributes.getValue(0), "描述部分", "其他数据");

				break;
			case "city":
				if (cityListProvinceIndex != provinceIndex) {
					// 一个新的省中的城市列表
					currentCityNames = new ArrayList<>();
					currentProvinceDistricts = new ArrayList<>();
					//记录
					cityListProvinceIndex = provinceIndex;
				}

				currentCityNames.add(attributes.getValue(0));
				break;
			case "district":
				if (districtListCityIndex != cityIndex) {
					// 一个新的城市中的区域列表
					currentDistricts = new ArrayList<>();
					//记录
					districtListCityIndex = cityIndex;
				}

				// Attributes are read by position, so the first must be the name and the second
				// the id, which is the order AreaXmlWriter writes them in.
				ProvinceBean district = new ProvinceBean(attributes.getValue(0), "",
						attributes.getValue(1));
				currentDistricts.add(district);
				break;
			default:
				break;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		switch (qName) {
			case "province":
				//添加区域列表
				districts.add(currentProvinceDistricts);
				cityNames.add(currentCityNames);
				provinces.add(currentProvince);
				provinceIndex++;
				break;
			case "city":
				//添加城市中的区域列表
				if (districtListCityIndex != cityIndex) {
					currentDistricts = new ArrayList<>();
					districtListCityIndex = cityIndex;
				}
				currentProvinceDistricts.add(currentDistricts);
				cityIndex++;
				break;
			case "district":
				break;
			default:
				break;
		}
	}
}
