/*
 * Builds an in-memory province and city table and answers lookups between names and numeric ids.
 * The constructor first adds two synthetic groups: one for directly governed cities and one for
 * special regions. It then reads every "bean" in the asset provincecity.xml. Beans of type 1 or 2
 * become cities of those groups, and all other beans become provinces with their own city maps.
 * The lookups first treat the input as a member of the two groups, then fall back to the province
 * list. A single lazily created instance holds the table.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.meta.Province;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ProvinceCityUtils {

    /**
     * Order is the two synthetic groups first, then parsed provinces in file order. getProvinces
     * returns this order.
     */
    private List<Province> provinces = new ArrayList<Province>();
    /**
     * Synthetic groups with ids -1 and -2. Their cities are beans whose type is 1 or 2, so those
     * entries' ids act as province ids in the lookups below.
     */
    private Province directlyCity;
    private Province specialRegion;

    private static ProvinceCityUtils instance;

    /**
     * Synchronized so only one instance is created. The context passed on later calls is ignored.
     */
    public static synchronized ProvinceCityUtils getInstance(Context context){
        if(instance == null){
            instance = new ProvinceCityUtils(context);
        }
        return instance;
    }

    private ProvinceCityUtils(Context context) {
        try {

            // Ids -1 and -2 stay clear of the ids the XML supplies through Integer.parseInt only
            // if the file never uses them. Types 1 and 2 are the same codes the parser checks.
            directlyCity = new Province();
            directlyCity.setName(context.getString(R.string.directlyCity));
            directlyCity.setType(1);
            directlyCity.setId(-1);

            specialRegion = new Province();
            specialRegion.setName(ApplicationWrapper.getInstance().getString(R.string.specialRegion));
            specialRegion.setType(2);
            specialRegion.setId(-2);

            provinces.add(directlyCity);
            provinces.add(specialRegion);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            // The stream is closed in the finally block even when parsing throws.
            InputStream in = context.getAssets().open("provincecity.xml");

            Document dom;
            try {
                dom = builder.parse(in);
            } finally {
                in.close();
            }

            Element root = dom.getDocumentElement();
            NodeList list = root.getElementsByTagName("bean");
            // Each bean starts a fresh Province, but p may be swapped for a synthetic group
            // partway through its properties.
            for (int i = 0; i < list.getLength(); i++) {

                Province p = new Province();

                Element beanElement = (Element) list.item(i);

                //获取bean下的所有property元素
                NodeList prolist = beanElement.getElementsByTagName("property");

                // Property order matters. For a type 1 or 2 bean, the City is built from the id
                // and name already read, so "id" and "name" must come before "type".
                for (int j = 0; j < prolist.getLength(); j++) {
                    Element e = (Element) prolist.item(j);
                    String name = e.getAttribute("name");
                    if ("id".equals(name)) {
                        p.setId(Integer.parseInt(e.getAttribute("value")));
                    }
                    if ("name".equals(name)) {
                        p.setName(e.getAttribute("value"));
                    }
                    if ("type".equals(name)) {
                        int type = Integer.parseInt(e.getAttribute("value"));
                        // The bean is added as a city of the group, and p is pointed at the group.
                        // From then on the type check below fails for this bean, so its "cities"
                        // property is skipped.
                        if (type == 1) {
                        	Province.City cityTemp = directlyCity.new City(p.getId(), p.getName());
                        	directlyCity.getCities().add(cityTemp);
                        	p = directlyCity;
                        } else if (type == 2) {
                        	Province.City cityTemp = specialRegion.new City(p.getId(), p.getName());
                        	specialRegion.getCities().add(cityTemp);
                        	p = specialRegion;
                        } else {
                            p.setType(type);
                        }
                    }
                    if ("alias".equals(name)) {
                        p.setAlias(e.getAttribute("value"));
                    }
                    // A province is added to the list only when its "cities" property is reached.
                    // A bean without one is parsed and then dropped.
                    if (p.getType() != 2 && p.getType() != 1) {
	                    if ("cities".equals(name)) {
	                        List<Province.City> cities = new ArrayList<Province.City>();
	                        // Only the first "map" under the property is read. Each of its entries
	                        // gives a city id from "key" and a name from "value".
	                        Element mEle = (Element) e.getElementsByTagName("map").item(0);
	
	                        NodeList mlist = mEle.getElementsByTagName("entry");
	
	                        for (int k = 0; k < mlist.getLength(); k++) {
	                            Element ee = (Element) mlist.item(k);
	                            int key = Integer.parseInt(ee.getAttribute("key"));
	                            String value = ee.getAttribute("value");
	                            Province.City cityTemp = p.new City(key, value);
	                            cities.add(cityTemp);
	                        }
	                        p.setCities(cities);
	                        provinces.add(p);
	                    }
                    }
                }
            }
        } catch (SAXException e1) {
            // Any of these failures stops parsing where it happened. The instance keeps the groups
            // and provinces read so far and is still returned by getInstance.
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (ParserConfigurationException e3) {
            e3.printStackTrace();
        } catch (NumberFormatException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Linear scan of the directly governed group. Returns null when the id is not one of its
     * cities.
     */
    public Province.City isDirectlyCity(int cityId){
    	List<Province.City> cities = directlyCity.getCities();
    	for(Province.City pc : cities){
    		if (pc.getCityId()==cityId) {
				return pc;
			}
    	}
    	return null;
    }

    public Province.City isSpecialRegion(int cityId){
    	List<Province.City> cities = specialRegion.getCities();
    	for(Province.City pc : cities){
    		if (pc.getCityId()==cityId) {
				return pc;
			}
    	}
    	return null;
    }

    /**
     * Checks the directly governed group first, then the special regions. Null means the id
     * belongs to neither.
     */
    public Province.City isDirectlyOrSpecial(int provinceId){
    	Province.City temp = isDirectlyCity(provinceId);
		if (temp != null) {
			return temp;
		} else {
			return isSpecialRegion(provinceId);
		}
    }

    /**
     * Exact, case-sensitive name match across both groups, in the same order as the id version.
     */
    public Province.City isDirectlyOrSpecial(String provinceName){
    	List<Province.City> cities = directlyCity.getCities();
    	for(Province.City pc : cities){
    		if (pc.getCityName().equals(provinceName)) {
				return pc;
			}
    	}

    	cities = specialRegion.getCities();
    	for(Province.City pc : cities){
    		if (pc.getCityName().equals(provinceName)) {
				return pc;
			}
    	}
    	return null;
    }

	/**
	 * A directly governed city or special region resolves to its own entry id. Otherwise the name
	 * is matched against a province's name or alias, trying provinces in list order.
	 * Integer.MIN_VALUE means nothing matched.
	 */
	public int getProvinceId(String provinceName) {
		Province.City temp = isDirectlyOrSpecial(provinceName);
		if (temp != null) {
			return temp.getCityId();
		} else {
			for (Province p : provinces) {
				if (provinceName.equals(p.getName())
						|| provinceName.equals(p.getAlias())) {
					return p.getId();
				}
			}
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * Falls back to scanning the province list, including the synthetic groups, by id. An empty
	 * string means nothing matched.
	 */
	public String getProvinceName(int provinceId) {
		Province.City temp = isDirectlyOrSpecial(provinceId);
		if (temp != null) {
			return temp.getCityName();
		} else {
			for (Province p : provinces) {
				if (p.getId() == provinceId) {
					return p.getName();
				}
			}
		}
		return "";
	}
	/**
	 * 若末尾字符与指定字符相同，则返回去掉末尾字符后的字符串 例:广东省   末尾为“省” ，则返回广东
	 * @param preName  原字符串
	 * @param targetSubStr 末尾特殊字符
	 */
	public String getNameWithNotEnd(String preName ,String targetSubStr){
		// Null or empty preName is returned as is. targetSubStr can match only when it is exactly
		// one character, since it is compared with the last character of preName.
		if(!TextUtils.isEmpty(preName)&&targetSubStr.equals(String.valueOf(preName.charAt(preName.length()-1)))){
			return preName.substring(0, preName.length()-1);
		}
		return preName;
	}
	/**
	 * For a directly governed city or special region, the entry's own id is returned whatever
	 * cityName is. Otherwise the first province matching by name or alias whose city list holds
	 * cityName supplies the id. Integer.MIN_VALUE means no match.
	 */
	public int getCityId(String provinceName, String cityName) {
		Province.City temp = isDirectlyOrSpecial(provinceName);
		if (temp != null) {
			return temp.getCityId();
		} else {
			for (Province p : provinces) {
				if (provinceName.equals(p.getName())
						|| provinceName.equals(p.getAlias())) {
					List<Province.City> cities = p.getCities();
					for (Province.City c : cities) {
						if (cityName.equals(c.getCityName())) {
							return c.getCityId();
						}
					}
				}
			}
		}
		return Integer.MIN_VALUE;
	}

    public String getCityName(int provinceId, int cityId) {
        // The group entries have no cities of their own, so these ids give an empty name.
        if (isDirectlyOrSpecial(provinceId) != null) {
            return "";
        } else {
            for (Province p : provinces) {
                if (p.getId() == provinceId) {
                    List<Province.City> cities = p.getCities();
                    for (Province.City c : cities) {
                        if (c.getCityId() == cityId) {
                            return c.getCityName();
                        }
                    }
                }
            }
        }
        return "";
    }

	/**
	 * Names include the two synthetic groups at the front.
	 */
	public String[] getProvinces() {
		List<String> provincesNames = new ArrayList<String>();

		Iterator<Province> iter = this.provinces.iterator();
		while (iter.hasNext()) {
			provincesNames.add(iter.next().getName());
		}
		return provincesNames.toArray(new String[] {});
	}

	/**
	 * Passing -1 or -2 lists the names of the directly governed cities or special regions. An
	 * unknown id gives an empty array.
	 */
	public String[] getCities(int provinceId) {
		List<Province.City> cities;
		for (Province p : provinces) {
			if (p.getId() == provinceId) {
				cities = p.getCities();
				List<String> cityNames = new ArrayList<String>();

				Iterator<Province.City> iter = cities.iterator();
				while (iter.hasNext()) {
					cityNames.add(iter.next().getCityName());
				}
				return cityNames.toArray(new String[] {});
			}
		}
		return new String[] {};// 0长度的数组
	}

	/**
	 * Writes each province's toString to standard output, in list order.
	 */
	public void print() {

		for (Province p : provinces) {
			System.out.println(p.toString());
		}
	}
}
