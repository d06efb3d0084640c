/*
 * Serializes region data to a UTF-8 XML file: a root element holding one md5 element, then nested
 * province, city and district elements, the layout AreaXmlHandler reads back. The three lists must
 * be parallel, because cityNames.get(i) and districts.get(i).get(j) are looked up for every
 * province i and every city j.
 */
package com.bravavia.user.region;

import android.util.Xml;

import com.bravavia.basic.bean.ProvinceBean;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class AreaXmlWriter {
	public static void saveRegionXml(ArrayList<ProvinceBean> provinces, ArrayList<ArrayList<String>> cityNames,
									 ArrayList<ArrayList<ArrayList<ProvinceBean>>> districts, String xmlFullPath, String md5) {
		File xmlFile = new File(xmlFullPath);
		try {
			// createNewFile returns false when the file already exists. That case is only logged,
			// and the FileOutputStream below then overwrites the existing contents.
			if (!xmlFile.createNewFile()) {
				Rlog.e("crateXmlFile", "failed");
			}
		} catch (IOException e) {
			SystemPrintUtil.out(e.getMessage());
		}

		//创建XML序列化器
		XmlSerializer serializer = Xml.newSerializer();
		FileOutputStream fos = null;
		try {
			//设置输出流
			fos = new FileOutputStream(xmlFile);
		} catch (FileNotFoundException e) {
			SystemPrintUtil.out(e.getMessage());
		}
		try {
			//开始编写xml
			serializer.setOutput(fos, "UTF-8");
			serializer.startTag(null, "root");

			serializer.startTag(null, "md5");
			serializer.attribute(null, "name", md5);
			serializer.endTag(null, "md5");

			for (int i = 0; i < provinces.size(); i++) {
				//<province>
				serializer.startTag(null, "province");
				serializer.attribute(null, "name", provinces.get(i).getName());

				for (int j = 0; j < cityNames.get(i).size(); j++) {
					//<city>
					serializer.startTag(null, "city");
					serializer.attribute(null, "name", (cityNames.get(i)).get(j));

					for (int k = 0; k < districts.get(i).get(j).size(); k++) {
						//<district>
						serializer.startTag(null, "district");
						// The name is written before the id; the handler reads attributes by
						// position, so this order must be kept.
						serializer.attribute(null, "name", districts.get(i).get(j).get(k).getPickerViewText());
						serializer.attribute(null, "id", districts.get(i).get(j).get(k).getLocationId());

						serializer.endTag(null, "district");
					}

					//</city>
					serializer.endTag(null, "city");
				}
				//</province>
				serializer.endTag(null, "province");
			}
			//</root>
			serializer.endTag(null, "root");

			//结束文档
			serializer.endDocument();
			serializer.flush();
			assert fos != null;

		} catch (Exception e) {
			SystemPrintUtil.out(e.getMessage());
		} finally {
			// Closing the stream in finally runs whether serialization succeeded or not.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					SystemPrintUtil.out(e.getMessage());
				}
			}
		}
	}


}
