/*
 * Holds the feature texts and image names in static fields, so every instance reads and writes the
 * same two arrays and the latest setter call wins.
 */
package com.melveza.myER.util;

public class HospitalFeatures {
	
	private static String[] hospitalFeaturesText;
	private  static String[] hospitalFeaturesImage;
	
	public void setHospitalFeatureText(String[] feature)
	{
		hospitalFeaturesText = feature;
	}
	
	public String[] getHospitalFeatureText()
	{
		return hospitalFeaturesText;
	}
	
	public void setHospitalFeatureImage(String[] image)
	{
		hospitalFeaturesImage = image;
	}
	
	public String[] getHospitalFeatureImage()
	{
		return hospitalFeaturesImage;
	}

}
