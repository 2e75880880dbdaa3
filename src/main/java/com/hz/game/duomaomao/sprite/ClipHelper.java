/*
 * Builds the stepped outline of a ten-column strip from column heights and widths: defineClipPath
 * as a closed Path, defineBorder as line segments offset by speed.
 */
package com.hz.game.duomaomao.sprite;

import android.graphics.Path;

public class ClipHelper {
	
	/**
	 * Base line is 0 for ceiling, else 370; each column gets a flat top at 340 minus its height,
	 * e.g. height 40, width 50 gives (0,300) to (50,300).
	 */
	public static void defineClipPath(int[] heightArray,int[] widthArray, Path path, boolean isCeiling) {
		int orignY = 0;
		if (isCeiling) {
			orignY = 0;
		} else {
			orignY = 740 / 2;
		}
		path.reset();
		path.setLastPoint(0, orignY);
		int nextX = 0;
		for (int i = 0; i < 10; i++) {
			int heightY = 680 / 2 - heightArray[i];
			path.lineTo(nextX, heightY);
			nextX += widthArray[i];
			path.lineTo(nextX, heightY);
		}
		path.lineTo(nextX, orignY);
		path.lineTo(0, orignY);
	}
	
	
	/**
	 * Writes eight floats per column, so lineBorder needs 80: a vertical segment at preX, then a
	 * horizontal one at currentY ending at temp.
	 */
	public static void defineBorder(int[] heightArray,int[] widthArray,float[] lineBorder, int speed, int bottomHeight, boolean isCeiling) {
		int index = 0;
		
		int nextX = 0;
		
		int currentY=0;
		int preX = 0;
		int preY = 0;
		
		for (int i = 0; i < 10; i++) {
			currentY = (680 / 2 - heightArray[i]) ;
			if (isCeiling) {
				currentY -= speed;
			}else{
				currentY += speed - 1;
			}
			
			lineBorder[index++] = preX;//beginPntX
			if ( i == 0 || heightArray[i] == heightArray[i - 1])
				lineBorder[index++] = (preY);//beginPntY
			else if (heightArray[i] < heightArray[i - 1])
				lineBorder[index++] = (preY - bottomHeight/2);
			else
				lineBorder[index++] = (preY + bottomHeight/2 + 1);
			
			lineBorder[index++] = preX;//endPntX
			if ( i == 0 ||  heightArray[i] == heightArray[i - 1])
				lineBorder[index++] = (currentY );//endPntY
			else if (heightArray[i] < heightArray[i - 1])
				lineBorder[index++] = (bottomHeight/2 + currentY + 1);
			else
				lineBorder[index++] = (currentY - bottomHeight/2);		
			preY = currentY;
			
			nextX += widthArray[i];
			int temp;
			if(i != 9 &&  heightArray[i] != heightArray[i + 1]){			
				// Pulls the end back by speed when the next column is lower on the floor or higher
				// on the ceiling, else pushes it out by speed minus 1; e.g. floor, speed 5, next
				// column higher, width 50 gives 54.
				if (!isCeiling ^ (heightArray[i] < heightArray[i + 1])) {
					temp = (nextX - speed);
				} else {
					temp = (nextX + speed - 1);
				}
			}else{
				temp = nextX;
			}
			
			lineBorder[index++] = preX;//beginPntX
			lineBorder[index++] = (preY);//beginPntY
			lineBorder[index++] = (temp);//endPntX
			lineBorder[index++] = (preY );//endPntY
			
			preX = temp;
		}
	}
}
