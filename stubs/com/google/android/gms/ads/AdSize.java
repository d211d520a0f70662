// Stand-in for Google Mobile Ads: a banner's size.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize("320x50");
	private final String size;

	private AdSize(String size){
		this.size = size;
	}

	@Override
	public String toString(){
		return size;
	}
}
