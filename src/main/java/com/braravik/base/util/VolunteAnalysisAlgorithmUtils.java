/*
 * Stateless score formulas: njpmAlgorithm maps a rank ratio to a score along a three-piece curve,
 * and the other methods turn a difference d into |base − d/√|d||, with base 8, 12 or 10.
 */
package com.braravik.base.util;

/**
 * 志愿分析算法
 */
public class VolunteAnalysisAlgorithmUtils {
	/**
	 * 年级名次占比算法
	 * 
	 * @param njrs
	 *            年级人数
	 * @param zsknjpm
	 *            在三科年级排名
	 * @param ybl
	 *            一本线
	 */
	public static float njpmAlgorithm(int njrs, int zsknjpm, float ybl) {

		float y = 0;
		float x = 0;
		// With njrs zero, x stays 0 and no branch matches, so the result is 0, as it is for ratios
		// above 1.
		if (njrs != 0) {
			x = ((float) zsknjpm / njrs);
		}
		// Because 78.846 × 0.2 = 15.7692, b makes the linear piece meet the log piece at x = 0.2,
		// and c likewise joins the cubic to the linear piece at x = 0.8.
		float b = (float) (ybl + 15.769200000000001 - 10.37 * Math.log(0.2));
		float c = (float) (b - 78.846 * 0.8 + 31194 * 0.8 * 0.8 * 0.8 - 81282 * 0.8 * 0.8 + 70702 * 0.8);
		if (x > 0 && x <= 0.2) {
			// For example, njrs 100 and zsknjpm 10 give x = 0.1 and y ≈ ybl + 23.88.
			y = (float) (ybl - 10.37 * Math.log(x));
		} else if (x > 0.2 && x <= 0.8) {
			y = (float) (b - 78.846 * x);
		} else if (x > 0.8 && x <= 1) {
			y = (float) (c - 31194 * x * x * x + 81282 * x * x - 70702 * x);
		}
		return y;
	}

	/**
	 * 靠后院校与该考生的分差分，靠后志愿建议单
	 */
	public static float khygfdfAlgorithm(float ygf, float yzf) {
		float fdf = 0;
		// Equality is handled apart to avoid zero divided by zero, so ygf 20 and yzf 11 give |8 −
		// 3| = 5, while 11 and 20 give 11.
		if (ygf == yzf) {
			fdf = 8;
		} else {
			fdf = (float) Math.abs((8 - (ygf - yzf) / Math.sqrt(Math.abs(ygf- yzf))));
		}
		return fdf;
	}
	
	/**
	 * 靠前院校与该考生的分差分，靠后志愿必选单
	 */
	public static float kqygfdfAlgorithm(float ygf, float yzf) {
		float fdf = 0;
		if (ygf == yzf) {
			fdf = 12;
		} else {
			fdf = (float) Math.abs((12 - (ygf - yzf) / Math.sqrt(Math.abs(ygf- yzf))));
		}
		return fdf;
	}
	
	/**
	 * 靠后院校与保底考分的分差分，冲击志愿选择单
	 * @param mykfs	 末院考分数
	 * @param fsx	 分数线
	 */
	public static float mykfdfAlgorithm(float mykfs, float fsx) {
		float fdf = 0;
		// This compares in double, against the line raised by 0.1.
		if (mykfs == fsx + 0.1) {
			fdf = 10;
		} else {
			fdf = (float) Math.abs(10 - (mykfs - (fsx + 0.1))
					/ Math.sqrt(Math.abs(mykfs - (fsx + 0.1))));
		}
		return fdf;
	}

	public static void main(String[] args) {

	}
}
