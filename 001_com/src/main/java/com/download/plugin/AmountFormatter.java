/*
 * Formats an amount string for display and returns a pair of the shown text and a unit suffix. The
 * unit mode and a multiplier are read from CurrencyCache and MediaConfig, and are reloaded from
 * preferences when unset. Modes 1 and 3 show the amount rounded to two places, and mode 2 first
 * multiplies it by controlB. Other modes show whole amounts, and amounts of 10000 or more are
 * shown in ten-thousands with the first suffix.
 */
package com.download.plugin;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class AmountFormatter {

	public static String[] formatAmount(String amount) {
		String unit = "";
		try  {
			// A unit mode of zero or less is reloaded from the "be" preference each call, and a
			// value that does not parse is ignored.
			if (CurrencyCache.unitMode <= 0) {
				String unitMode = PrefStore.getString(SdkConfig.appContext,"be","");
				if(!StringUtils.isEmpty(unitMode)){
					CurrencyCache.unitMode = Integer.parseInt(unitMode);
				}
			}
		} catch (Exception e) {

		}
		if(CurrencyCache.unitMode < 0){
			CurrencyCache.unitMode = -1;
		}
		int unitMode = CurrencyCache.unitMode ;

		// An empty or non-positive controlB is replaced by the "bh" preference when one is stored.
		if(StringUtils.isEmpty(MediaConfig.controlB) || Double.parseDouble(MediaConfig.controlB) <= 0.0d){
			String control = PrefStore.getString(SdkConfig.appContext,"bh","");
			if(StringUtils.isEmpty(control)){

			}else{
				MediaConfig.controlB = control;
			}
		}
		String control = MediaConfig.controlB ;
		if(StringUtils.isEmpty(amount))amount = "0";
		BigDecimal value ;
		// Mode 2 with no controlB keeps the amount as given.
		if(unitMode != 2 || StringUtils.isEmpty(control)){
			value = new BigDecimal(amount);
		}else{
			value = new BigDecimal(amount).multiply(new BigDecimal(control));
		}

		if(usesUnitMode()){
			// HALF_DOWN on the exact decimal turns "2.345" into 2.34, and a whole value such as
			// "3" becomes "3.0".
			String rounded = value.setScale(2,RoundingMode.HALF_DOWN).doubleValue()+"";
			//如果是整数，四舍五入后如果未变化则显示小数,用于标识未抹去
			if(Math.round( Double.parseDouble(rounded)) - Double.parseDouble(rounded) == 0){
				amount =String.valueOf((long)( Double.parseDouble(rounded))+ ".0");
			}else{
				amount = new BigDecimal(rounded).toPlainString();
			}
		}else{
			// "12345" gives 1.2345, which rounds to "1.23" with unit "W", while "9876.5" gives
			// "9876.5" and is cut to "9876".
			if(  value.doubleValue() >= 10000.0d ){
				amount = formatDecimal(value.divide(new BigDecimal("10000.0")).toString());
				unit = UNIT_SUFFIXES[0];
			}else{
				amount = formatDecimal(value.toString());
				try {
					amount = amount.split("\\.")[0];
				} catch (Exception e) {
				}
			}
		}
		if (StringUtils.isEmpty(amount)) {
			amount = "--";
		}
		return new String[]{amount, unit};
	}

	/**
	 * Reloads the unit mode the same way formatAmount does, and is true only for modes 1 and 3.
	 */
	public static boolean usesUnitMode() {
		try  {
			if (CurrencyCache.unitMode <= 0) {
				String unitMode = PrefStore.getString(SdkConfig.appContext,"be","");
				if(!StringUtils.isEmpty(unitMode)){
					CurrencyCache.unitMode = Integer.parseInt(unitMode);
				}
			}
		} catch (Exception e) {

		}
		if(CurrencyCache.unitMode < 0){
			CurrencyCache.unitMode = -1;
		}
		return CurrencyCache.unitMode == 1 || CurrencyCache.unitMode == 3;
	}

	/**
	 * Rounds to two places with HALF_DOWN and drops the fraction when the result is whole, so
	 * "5.00" gives "5" and "1.239" gives "1.24".
	 */
	public static String formatDecimal(String value) {
		double amount = new BigDecimal(value).setScale(2, RoundingMode.HALF_DOWN).doubleValue();
		return Math.round(amount) - amount == 0 ? String.valueOf((long) amount) : String.valueOf(amount);
	}

	public static final String[] UNIT_SUFFIXES = new String[]{"W"};
}
