/*
 * Holds one level's number and four 10-entry arrays filled by setData. frameCount gives each Game
 * status a duration in frames: a millisecond value divided by 50. At normal speed, durations
 * shrink with the level.
 */
package com.hz.game.duomaomao;

public class Level {
	
	private int _level;
	
	private int[] _holeWidth = new int[10];
	private int[] _holeHeight = new int[10];
	private int[] _floorHeight = new int[10];
	private int[] _ceilingHeight = new int[10];
	
	private boolean _isNormalSpeed;
	
	public Level(boolean isNormalSpeed) {
		_isNormalSpeed = isNormalSpeed;
	}
		
	public void setLevel(int level) {
		_level = level;
	}
	
	public int getLevel() {
		return _level;
	}
	
	public void setData(int[][] datas) 
	{
		for (int i = 0; i < 10; ++i) {
			// Row 0 gives widths (plus 32), row 1 floors and row 2 holes; each row needs at least
			// 10 entries. The ceiling is floor plus hole, so floor 40 and hole 30 give 70.
			_holeWidth[i] = datas[0][i] + 32;			
			_floorHeight[i] = datas[1][i];
			_ceilingHeight[i] = datas[2][i] + datas[1][i];
			_holeHeight[i] = datas[2][i];
		}
	}
	
	public int[] getHoleWidth() {
		return _holeWidth;
	}
	
	public int[] getFloorHeight() {
		return _floorHeight;
	}
	
	public int[] getCeilingHeight() {
		return _ceilingHeight;
	}
	
	public int getHoleHeight(int index) {
		return _holeHeight[index];
	}
	
	public int frameCount(Game.GameStatus status) {
		// At normal speed the budgets come from interpolation; otherwise most statuses get fixed,
		// short budgets.
		if (_isNormalSpeed) {
			switch (status)
			{
			case Birth:
				return countFrameCount(500, 40, 300);
	
			case Prepare:
				if (_level <= 40) {
					return countFrameCount(1, 3000, 40, 2000);
				}
				
				if (_level <= 70) {
					return countFrameCount(40, 2000, 70, 1000);
				}
				
				// Levels 71 to 100 get 19 frames, higher levels 18.
				return (_level <= 100) ? 19 : 18;
				
			case CeilingShake:
				return countFrameCount(600, 40, 50);
				
			case CeilingFall:
				return countFrameCount(600, 40, 100);
				
			case EarthQuake:
				return countFrameCount(400, 40, 50);				
			
			case ShowResult:
				return countFrameCount(200, 40, 50);
				
			default:
				
			}
		} else {
			switch (status)
			{
			case Birth:
				return countFrameCount(500, 40, 300);
	
			case Prepare:
				if (_level <= 40) {
					return countFrameCount(1, 2000, 40, 1000);
				}
				if (_level <= 70) {
					return 20;
				}
				return (_level <= 100) ? 19 : 18;
				
			case CeilingShake:
				return 1;
				
			case CeilingFall:
				return 2;
				
			case EarthQuake:
				return 1;
				
			case ShowResult:
				return 1;
				
			default:
				
			}
		}
		
		// Reached only for a status not handled above.
		throw new RuntimeException();
	}
	
	private int countFrameCount(final int L1, int v1, final int L2, int v2) {
		assert(_level >= L1 && _level <= L2);
				
		// Straight-line interpolation from v1 at L1 to v2 at L2. Level 20 with (1, 3000, 40,
		// 2000): 3000 - 19 * 1000 / 39 = 2513 ms, which gives 50 frames.
		int v = v1 - (_level - L1) * (v1 - v2) / (L2 - L1);
		
		return v / 50;
	}
	
	
	private int countFrameCount(int v1, int L1, int v2) {
		
		// The level is capped at L1, so the value stops falling there. Birth at level 10: 500 - 10
		// * 200 / 40 = 450 ms, which gives 9 frames; from level 40 on it is 300 ms, or 6 frames.
		final int L = (_level > L1) ? L1: _level;
				
		final int v = v1 - L * (v1 - v2) / L1;
		
		return v / 50;
	}
}
