/*
 * Lets the user draw a pattern over a 3x3 grid of dots and reports it through OnPatternListener.
 * onTouchEvent clears the grid on ACTION_DOWN and adds cells through addCellAt as the finger
 * passes, including every batched historical point. On ACTION_UP it hands over a copy of the list.
 * mPattern holds the cells in order and mPatternDrawLookup marks which ones are used, so each cell
 * appears at most once; clearPattern resets both together. onDraw draws the links, a line to the
 * finger while a pattern is in progress, and all nine dots, colouring the used dots by the display
 * mode.
 */
package com.l99.firsttime.thirdparty.lockpatternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码: a 3x3 grid of dots. Dragging across dots links them into a pattern; lifting the finger
 * hands the pattern to the listener. Touches are ignored while the view is disabled.
 */
public class LockPatternView extends View {

	/**
	 * One dot of the grid, row and column 0..2. Cells are shared, so they compare by identity.
	 */
	public static final class Cell {
		/**
		 * Each cell is made once here, so Cell.of always returns the same object for a given row
		 * and column.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		final int row;
		final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		/**
		 * Row and column must be 0..2; any other value throws ArrayIndexOutOfBoundsException.
		 */
		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	/** How the current pattern is drawn. */
	public enum DisplayMode {
		/**
		 * Only Wrong changes the drawing, which it turns red; Correct and Animate both draw in
		 * blue.
		 */
		Correct, Animate, Wrong
	}

	/**
	 * onPatternCellAdded receives the live list, which later touches keep changing;
	 * onPatternDetected receives a copy.
	 */
	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private static final int COLOR_DOT = Color.argb(0x99, 0xff, 0xff, 0xff);
	private static final int COLOR_CORRECT = Color.rgb(0x33, 0x99, 0xff);
	private static final int COLOR_WRONG = Color.RED;

	private OnPatternListener mOnPatternListener;
	/**
	 * Cells in the order they were joined; there are at most nine, because the lookup rejects
	 * repeats.
	 */
	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	private final boolean[][] mPatternDrawLookup = new boolean[3][3];
	private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
	private boolean mPatternInProgress = false;
	private boolean mEnableHapticFeedback = true;
	/**
	 * Last finger position; the trailing line ends here while a pattern is in progress.
	 */
	private float mInProgressX = -1;
	private float mInProgressY = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
		mEnableHapticFeedback = tactileFeedbackEnabled;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		mPatternDisplayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		mPattern.clear();
		for (boolean[] row : mPatternDrawLookup) {
			Arrays.fill(row, false);
		}
		// Also resets the display mode, so a Wrong colour from the last attempt does not carry
		// over.
		mPatternDisplayMode = DisplayMode.Correct;
		invalidate();
	}

	private float cellWidth() {
		// Each cell takes a third of the space inside the padding. Example: a width of 330 with 15
		// padding on each side gives cells 100 wide, with centres at x 65, 165 and 265.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * column + cellWidth() / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * row + cellHeight() / 2f;
	}

	/** The cell whose hit circle (a third of the cell) contains the point, or null. */
	private Cell detectCell(float x, float y) {
		// The radius is a third of the smaller cell side, so with 100 px cells a touch within 33.3
		// px of a centre counts. Points in the gaps between circles hit no cell.
		float radius = Math.min(cellWidth(), cellHeight()) / 3f;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float dx = x - centerX(j);
				float dy = y - centerY(i);
				if (dx * dx + dy * dy <= radius * radius) {
					return Cell.of(i, j);
				}
			}
		}
		return null;
	}

	/** Adds the cell under the point, and first the cell it jumps over in a straight line. */
	private void addCellAt(float x, float y) {
		Cell cell = detectCell(x, y);
		// A cell already in the pattern, or a point between circles, adds nothing.
		if (cell == null || mPatternDrawLookup[cell.row][cell.column]) {
			return;
		}
		if (!mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			int dRow = cell.row - last.row;
			int dColumn = cell.column - last.column;
			// True when the move skips exactly one cell along a row, column or diagonal. Example:
			// from (0,0) to (2,2) gives dRow 2, dColumn 2 and a middle cell of (1,1), which is
			// added first if it is unused. Both deltas cannot be 0, because that cell would
			// already be used.
			if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
				Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
				if (!mPatternDrawLookup[middle.row][middle.column]) {
					addCell(middle);
				}
			}
		}
		addCell(cell);
	}

	private void addCell(Cell cell) {
		mPatternDrawLookup[cell.row][cell.column] = true;
		mPattern.add(cell);
		if (mEnableHapticFeedback) {
			// FLAG_IGNORE_GLOBAL_SETTING makes the feedback happen even when the system's touch
			// feedback setting is off.
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCellAdded(mPattern);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled view takes no touches, so it cannot start or change a pattern.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch-down starts a fresh pattern and drops the previous one along with its
			// Wrong colour.
			clearPattern();
			mPatternInProgress = true;
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternStart();
			}
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Historical points are the ones batched into this MOVE; checking them too keeps a
			// fast swipe from skipping a cell it crossed.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCellAt(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			mPatternInProgress = false;
			if (mOnPatternListener != null) {
				if (mPattern.isEmpty()) {
					mOnPatternListener.onPatternCleared();
				} else {
					// A copy is handed over so the listener keeps the pattern even after the next
					// touch clears this list.
					mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			mPatternInProgress = false;
			clearPattern();
			if (mOnPatternListener != null) {
				mOnPatternListener.onPatternCleared();
			}
			break;
		default:
			// Other actions are not consumed and do not redraw.
			return false;
		}
		mInProgressX = event.getX();
		mInProgressY = event.getY();
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The dot radius is a sixth of the smaller cell side, which is half the hit radius in
		// detectCell; the line width is half the dot radius.
		float radius = Math.min(cellWidth(), cellHeight()) / 6f;
		int color = mPatternDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		mPaint.setStrokeWidth(radius / 2f);
		mPaint.setColor(color);
		for (int i = 1; i < mPattern.size(); i++) {
			Cell a = mPattern.get(i - 1);
			Cell b = mPattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), mPaint);
		}
		// The trailing line to the finger is drawn only while the finger is down, so after UP the
		// pattern shows without it.
		if (mPatternInProgress && !mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), mInProgressX, mInProgressY, mPaint);
		}
		// Dots are drawn after the lines so they sit on top of them.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mPaint.setColor(mPatternDrawLookup[i][j] ? color : COLOR_DOT);
				canvas.drawCircle(centerX(j), centerY(i), radius, mPaint);
			}
		}
	}
}
