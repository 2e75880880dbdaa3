/*
 * Builds the layout data for each level as three rows of ten ints: row 0 holds width offsets that
 * always sum to zero, row 1 holds floor heights, and row 2 is zero except for one to three hole
 * heights. Level 1 gets the fixed table L1, and later levels are regenerated into one shared
 * static table. Each call therefore overwrites the arrays handed out by the previous one. All
 * randomness comes from a single shared Random.
 */
package com.hz.game.duomaomao;

import java.util.Random;

public class LevelFactory {
	/**
	 * Row 2 has a single entry of 40 at slot 5, the same form the random hole rows use.
	 */
	public static final int[][] L1 = {new int[10],new int[10],{0,0,0,0,0,40,0,0,0,0}};
	private static Random _randomSrc=new Random();
	private static int[][] RANDOM_LEVEL={new int[10],new int[10],new int[10]};
	private static final int[] VALID_HOLE_HEIGHT={40,35,30,25,20};
	private static final int[] randomPool = new int[10];
	
	public static void getNextLevel(Level reusedLevel){
		int iLevel = reusedLevel.getLevel();
		// The level is incremented before its data is chosen, so a Level at 0 becomes level 1 and
		// gets L1.
		reusedLevel.setLevel(++iLevel);
		switch(iLevel){
		case 1:
			reusedLevel.setData(L1);		
			break;
		default:
			reusedLevel.setData(getRandomLevel(iLevel));
		}
	}

	private static int[][] getRandomLevel(int iLevel) {
		randomWidth(RANDOM_LEVEL[0]);
		randomFloorHeight(RANDOM_LEVEL[1],iLevel);
		randomCeilingHeight(RANDOM_LEVEL[0], RANDOM_LEVEL[2],iLevel);
		return RANDOM_LEVEL;
	}

	private static void randomFloorHeight(int[] heightArray, int iLevel) {
	
		// The bound grows with the level: below 5, heights are 0-9; levels 5-8 use 5*(level-5)+20,
		// so level 6 gives 0-24; from level 9 on, heights are 0-39.
		if(iLevel<5){
			for(int i=0;i<heightArray.length;++i){
				heightArray[i]=_randomSrc.nextInt(10);
			}
		}else if(iLevel<9){
			for(int i=0;i<heightArray.length;++i){
				heightArray[i]=_randomSrc.nextInt(5 * (iLevel - 5) + 20);
			}
		}else{
			for(int i=0;i<heightArray.length;++i){
				heightArray[i]=_randomSrc.nextInt(40);
			}
		}
		
	}

	private static void randomCeilingHeight(int[] widthArray,
			int[] heightArray, int iLevel) {
		
		// The row is cleared first because the array still holds the previous level's holes.
		for(int i=0;i<10;++i){
			heightArray[i]=0;
		}
		
		
		//number of holes;
		int n;		
		// nextInt(1) is always 0, so the 2 and 1 branches give exactly that many holes.
		if(iLevel<10){
			//2-3
			n = _randomSrc.nextInt(2)+2;
		}else if(iLevel<25){
			//2
			n = _randomSrc.nextInt(1)+2;
		}else if(iLevel<40){
			//1-2
			n = _randomSrc.nextInt(2)+1;		
		}else if(iLevel<60){
			//1
			n = _randomSrc.nextInt(1)+1;		
		}else{
			n = 1;
		}
		// The first n pool entries are distinct slots, because the pool stays a permutation of
		// 0-9.
		int[] pos=getRandomNumber(n);
		for(int i=0;i<n;++i){
			int x=pos[i];
			int h=VALID_HOLE_HEIGHT[_randomSrc.nextInt(VALID_HOLE_HEIGHT.length)];
			heightArray[x]=h;
		}
	}

	private static int[] getRandomNumber(int n) {
		
		for(int i=0;i<randomPool.length;++i){
			randomPool[i]=i;
		}
		// Each swap keeps the pool a permutation, so no slot is picked twice.
		for(int i=0;i<n;++i){
			int j=_randomSrc.nextInt(10);
			int tmp=randomPool[i];
			randomPool[i]=randomPool[j];
			randomPool[j]=tmp;
		}
		return randomPool;
	}

	private static void randomWidth(int[] widthArray) {
		for(int i=0;i<10;++i){
			if(i==9){
				widthArray[i] = 0;
			}else{
				//0-4 -> -2,-1,0,1,2
				int width = widthArray[i] = _randomSrc.nextInt(5)-2;
				
				// Every nonzero offset is cancelled in the following slot or slots, so the row
				// total stays zero. For example, 2 at slot 3 puts -1 in slots 4 and 5. The ++i
				// skips the filled slots, and i != 8 keeps a split from running past slot 9.
				if(width !=0 ){
					if( i != 8 && width != 1 && width !=-1 && !_randomSrc.nextBoolean()){//split the compensation over the next two slots.
						widthArray[++i]=-width/2;
						widthArray[++i]=-width/2;
					}else{//compensate in the next slot.
						widthArray[++i]=-width;
					}
				}
			}
		}
		// Five random swaps scatter the offset pairs without changing the zero sum; when x equals
		// y, that draw simply does nothing.
		for(int i=0;i<5;++i){
			int x=_randomSrc.nextInt(10);
			int y=_randomSrc.nextInt(10);
			if(x==y){
				continue;
			}
			
			int tmp = widthArray[x];
			widthArray[x] = widthArray[y];
			widthArray[y] = tmp;
		}
	}
}
