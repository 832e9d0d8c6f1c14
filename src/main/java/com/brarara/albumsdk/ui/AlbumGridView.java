/*
 * Renders a scrollable grid of album items on a GL canvas and turns touch gestures into scrolling,
 * press, tap and long-press events. The inner GridLayout owns the geometry: setData fills a cell
 * grid in which each section is padded with zero cells to a multiple of four, setViewSize and
 * setColumnCount size the cells and compute the content height, and each scroll offset passed
 * through setScrollPosition drives updateVisibleRange, which reports the drawable range to the
 * GridCallback. renderGrid runs once per frame: it advances the FlingScroller and the origin
 * animations, draws the visible items through the callback in as many passes as they request, then
 * draws the section headers. In the sectioned mode (LM_NEW), header positions and hit-test slots
 * are built lazily by getRectForItem, so itemAt only finds items whose rectangle has already been
 * computed.
 */
package com.brarara.albumsdk.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.brarara.albumsdk.anim.AbstractAnimation;
import com.brarara.albumsdk.app.AbstractGalleryActivity;
import com.brarara.albumsdk.app.AlbumPage;
import com.brarara.albumsdk.common.Utils;
import com.brarara.albumsdk.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**作用：显示图片的网格视图
 *
 */
public class AlbumGridView extends GalleryView {
    // ==================== Grid 常量 ====================
    private static final int INDEX_NONE = -1;//选中项为空
    /**
     * Starting length of columnBuffer; ensureCapacity doubles it, so it must stay above zero or
     * the doubling loop never ends.
     */
    private static final int INITIAL_CAPACITY = 16;//数组初始大小

    // 布局模式
    private static final int LM_OLD = 1;
    /**
     * Cell positions come from the padded grid, and rows are shifted down by the section header
     * gaps; getRectForItem and itemAt take their own path in this mode.
     */
    private static final int LM_NEW = 2;//按分组显示，带分组标题
    /**
     * computeLayout always resolves to one column here, with item width equal to the view width
     * and both origins at 0.
     */
    private static final int LM_SINGLE = 3;//每项占满一整行

    /**
     * Only value dragState is compared against; the empty edge and over-scroll branches run only
     * in this state.
     */
    private static final int DRAG_IDLE = 0;

    public static final int blockSize = 4;	//每行4个格子，每个分组最后不满一行的格子由0填充

    /**
     * Whether the previous frame still needed redrawing; renderGrid posts onScrollEnd on the first
     * frame where this was true and scrolling has stopped.
     */
    private boolean pendingRedraw = false;
    private int dragState = 0;
    /**
     * When not -1, focusItem scrolls to this item and then resets it to -1.
     */
    private int pressedIndex = -1;
    /**
     * Set on ACTION_DOWN to true when a fling was still running; tap and long press are ignored
     * for that gesture, so touching a moving grid only stops it.
     */
    private boolean wasIdle;
    /**
     * Holds all geometry and visible-range state. The outer view reads its fields directly and
     * routes scroll, size and data changes into it.
     */
    private final GridLayout gridLayout = new GridLayout();

    private final GestureDetector gestureDetector;
    private final FlingScroller scroller;
    private OverscrollEffect overscrollEffect;
    /**
     * Scratch list of item indices that asked for another drawing pass in renderGrid.
     */
    private int[] columnBuffer = new int[INITIAL_CAPACITY]; 

    /**
     * Shared scratch rectangle; a Rect returned from drawItem, scrollToItem or ensureItemVisible
     * is overwritten by the next call.
     */
    private final Rect tempRect = new Rect();

    private ArrayList<AlbumPage.Section> items;
    public AlbumPage dataSource = null;

    /**
     * Guards buildHeaders so headers are appended only once per data set; setData resets it to
     * false.
     */
    private boolean layoutDone = false;	//是否已生成分组标题
    /**
     * Index 0 marks the layout origin and is never drawn; each later entry sits below the rows of
     * one section.
     */
    private ArrayList<SectionHeader> headers = new ArrayList<SectionHeader>();	//分组的标题
    private Map<Integer, Integer> slotIndexMap = new HashMap<Integer, Integer>();
    private AbstractGalleryActivity activity;
    private int focusIndex = 0;
    /**
     * Content height from computeHeight; computeLayout may use it in place of its own estimate
     * when the two differ by more than four spacings.
     */
    private int lastLayoutHeight = 0;
    private int layoutMode = LM_OLD;

    /**
     * drawItem returns flags: bit 1 asks for another pass on the same item in this frame, and bit
     * 2 keeps the view redrawing on following frames.
     */
    public interface GridCallback {
        int drawItem(GLCanvas canvas, int index, int pass, int width, int height);
        void onVisibleRangeChanged(int visibleStart, int visibleEnd);
        void onLayoutChanged(int width, int height);
        void onRenderDone();
    }

    /**
     * When fixedCount is not -1, fixedCount and fixedGap become item width and height with zero
     * spacing. Otherwise, maxColumns (landscape) or minColumns (portrait) sets how many item
     * heights fit the view height, and extraSpace is subtracted from that height to get the width.
     */
    public static class GridSpec {
        public int fixedCount = -1;
        public int fixedGap = -1;
        public int extraSpace = 0;
        public int maxColumns = -1;
        public int minColumns = -1;
        public int spacing = -1;
    }

    public interface GridListener {
        void onItemPressed(int index);
        void onScrollStateChanged(boolean scrolling);
        void onItemClicked(int index);
        void onItemLongPressed(int index);
        /**
         * nowVisibleIndex receives the current scroll position in pixels, not an item index (see
         * notifyScroll).
         */
        void onRangeChanged(int nowVisibleIndex, int maxScrollHeight);
    }

    public static class NoOpGridListener implements GridListener {
        @Override public void onItemPressed(int index) {}
        @Override public void onScrollStateChanged(boolean scrolling) {}
        @Override public void onItemClicked(int index) {}
        @Override public void onItemLongPressed(int index) {}
        @Override public void onRangeChanged(int nowVisibleIndex, int maxScrollHeight) {}
    }

    /**
     * While active, drawOverlay runs for each drawn item before the item content, with the canvas
     * already moved to the item's top-left corner; progress holds the latest animation fraction.
     */
    public static abstract class ItemOverlay extends AbstractAnimation{

        protected float progress;

        public abstract void drawOverlay(GLCanvas canvas, int index, Rect r);
        
        @Override
        protected void applyFraction(float progress) {
            this.progress = progress;
        }
    }

    // ==================== 统一入口 ====================

    public AlbumGridView(AbstractGalleryActivity activity, GridSpec spec, int layoutMode) {
        // layoutMode is applied after setSpec, so the sectioned mode is replaced by LM_OLD. This
        // constructor has no section list, so it cannot build the padded grid that LM_NEW needs.
        this.activity = activity;
        gestureDetector = new GestureDetector(activity, new GridGestureListener());
        scroller = new FlingScroller(activity);
        handler = new RootHandler(activity.getGLRoot());
        
        setSpec(spec);
        this.layoutMode = layoutMode;
        
        if (this.layoutMode == LM_NEW) {
            this.layoutMode = LM_OLD;
        }
    }

    /**
     * setItems builds the grid before LM_NEW is set; this is safe because allocateGrid, fillOrder,
     * fillGrid and mapRows do not read layoutMode.
     */
    public AlbumGridView(AbstractGalleryActivity activity, AlbumPage dataSource, GridSpec spec, ArrayList<AlbumPage.Section> items, int totalAlbumCount) {
        this.activity = activity;
        this.items = items;
        this.dataSource = dataSource;
        gestureDetector = new GestureDetector(activity, new GridGestureListener());
        scroller = new FlingScroller(activity);
        handler = new RootHandler(activity.getGLRoot());

        if (items != null) {
            setItems(spec, items, totalAlbumCount);
        }
        this.layoutMode = LM_NEW;
    }
    
    // 确保我们拥有一个值为容量的数组
    private static int[] ensureCapacity(int[] array, int capacity) {
        // Doubles until capacity fits, e.g. 16 with 40 needed gives 32, then 64. The larger array
        // is new and empty, and a capacity of zero or less returns the input unchanged.
        while (array.length < capacity)
            array = new int[array.length * 2];
        return array;
    }

    // drawItem 绘制指定索引的项目，关键流程
    private int drawItem(GLCanvas canvas, int index, int pass, boolean paused) {
        // save is paired with restore below, so the translation to the item's corner does not leak
        // into the next item or into header drawing.
        canvas.save(3);  //关键流程
        Rect r;
        if (layoutMode == LM_NEW) {
            r = gridLayout.getRectForItem(index, tempRect);//计算要绘制的矩形的四个坐标
        } else {
            r = gridLayout.getItemRectAt(index, tempRect);
        }
        // When paused, the item is drawn at the content origin instead of its own cell.
        if (!paused) {
            canvas.translate(r.left, r.top, 0);
        }
        if (decorator != null && decorator.isActive()) {
            decorator.drawOverlay(canvas, index, r);
        }

        int renderRequestFlags = 0;
        // A failing item callback only logs and returns no flags, so one bad item neither stops
        // the frame nor triggers another pass.
        try {
            renderRequestFlags = sizeCallback.drawItem(
                    canvas, index, pass, r.right - r.left, r.bottom - r.top);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.restore();
        return renderRequestFlags;
    }

    /**
     * force redoes the update even when the position has not changed. Setting the layout offset
     * recomputes the visible range before the listener hears of the new position.
     */
    private void setScrollPosition(int position, boolean force) {
        //滚动位置改变时，更新可见范围
        if (!force && position == scrollY) return;
        scrollY = position;
        gridLayout.setScrollOffset(position);
        notifyScroll(position);
    }

    public Rect getItemRectRelativeTo(int index, GalleryView ancestor) {
        // Converts the item rectangle from this view's content coordinates into ancestor
        // coordinates by adding this view's offset in the ancestor and removing the current
        // scroll.
        Rect rect = new Rect();
        ancestor.getBoundsOf(this, rect);
        Rect r = getItemRect(index);
        r.offset(rect.left - getScrollX(), rect.top - getScrollY());
        return r;
    }

    public void refreshLayout() {
        // Nothing is redrawn while there are no items.
        if (gridLayout.itemCount != 0)
            invalidate();
    }

    /**
     * The grid draws its items itself and does not accept child components.
     */
    @Override
    public void addComponent(GalleryView component) {
        throw new UnsupportedOperationException();
    }

    // ==================== 子类回调方法 ====================

    protected void notifyScroll(int now) {
        // gridListener is called without a null check, so setGridListener must run before the
        // first scroll update.
        int max = gridLayout.getMaxScroll();
        gridListener.onRangeChanged(now, max);
    }

    // ==================== 字段声明 ====================------------------------

    private boolean paused = false;
    
    private ArrayList<ItemSlot> slots = new ArrayList<ItemSlot>();
    
    /**
     * Item corner relative to the layout origin, recorded by getRectForItem and searched by itemAt
     * in the sectioned mode.
     */
    private class ItemSlot {
        public int left;
        public int top;
        public int index;
    }
    
    /**
     * headerX and headerY are content coordinates; renderGrid draws at them after translating by
     * the scroll.
     */
    private class SectionHeader {
        public int headerX;
        public int headerY;
        public String label;
        public boolean drawn;
    }
    
    /**
     * Animates an integer towards a target over 180 ms, but only after setAnimating(true);
     * otherwise animateTo jumps straight to the value.
     */
    private static class AnimatedInt extends AbstractAnimation {
        private int target;
        private int current = 0;
        private int start = 0;
        private boolean animating = false;

        /**
         * Linear interpolation, e.g. start 0, target 100 and fraction 0.5 give 50; the final
         * fraction ends the animating state, so the next change jumps again unless re-armed.
         */
        @Override
        protected void applyFraction(float fraction) {
            current = Math.round(start + (target - start) * fraction);
            if (fraction == 1.0f) animating = false;
        }
        
        public void setAnimating(boolean value) {
            animating = value;
        }

        /**
         * A new target during a running animation restarts it from the current value, so the
         * motion has no visible jump.
         */
        public void animateTo(int value) {
            if (!animating) {
                target = current = value;
            } else if (value != target) {
                start = current;
                target = value;
                setDuration(180);
                start();
            }
        }

        public int getCurrent() {
            return current;
        }

        public int getTarget() {
            return target;
        }
    }
    
    //应该命名为AlbumLayout，因为它不仅仅是处理网格布局
    public class GridLayout {
        /**
         * spacing, itemWidth and itemHeight are set by recalcLayout and may be overwritten by
         * computeLayout. visibleStart and visibleEnd form a half-open index range.
         */
        private int viewWidth, viewHeight, itemWidth, itemHeight, spacing, columns;
        private int itemCount, contentHeight, scrollOffset, visibleStart, visibleEnd;
        private GridSpec spec;

        /**
         * capacity is the cell count given to setData. totalSize is the item count summed over
         * sections. passCount limits computeHeight to the first three layouts after setData.
         */
        private int capacity, totalSize, passCount = 0;
        private ArrayList<AlbumPage.Section> sectionList;
        /**
         * order and grid hold 1-based item numbers, with 0 for padding cells; rowSpan holds the
         * 1-based row where each section ends.
         */
        private int[] order, rowSpan;
        private int rows, gridCols, spanRows;
        private int[][] grid;
        
        /**
         * vertAnim carries the left origin (cxy[0]) and horizAnim the top origin (cxy[1]); each is
         * animated only after setColumnCount arms it.
         */
        private AnimatedInt horizAnim = new AnimatedInt();
        private AnimatedInt vertAnim = new AnimatedInt();
        
        /**
         * Sums the counts of the first count sections, e.g. sizes 5 and 8 with count 2 give 13. It
         * returns 0 instead of failing when count exceeds the list size.
         */
        private int sumSizes(ArrayList<AlbumPage.Section> list, int count) {
            int sum = 0;
            if (count <= list.size()) {
                for (int i = 0; i < count; i++) {
                    sum += list.get(i).count;
                }
            }
            return sum;
        }
        
        /**
         * Writes each section's 1-based numbers in sequence, then pads the section to a multiple
         * of four with zeros. Sizes 5 and 8 give 1..5, 0,0,0, 6..13, so result must hold every
         * section rounded up to four cells or the writes overrun it. Empty sections write nothing,
         * and the return value is always 0.
         */
        private int fillOrder(int[] result) {
            int itemNumber = 1;
            int listEl = 0;
            int bound = sectionList.size();

            for (int i = 0; i < bound; i++) {
                int size = sectionList.get(i).count;
                if (size % blockSize == 0) {	//如果当月图片张数是4的倍数，顺序填充
                    for (int sizeIndex = 0; sizeIndex < size; sizeIndex++) {
                        result[listEl] = itemNumber++;//填充值递增
                        listEl++;//填充结果数组当前填到哪个位置	
                    } 
                } else {
                    int quotient = size / blockSize;
                    int remainder = size % blockSize;
                    int gap = blockSize * (quotient + 1) - size;
                    if (quotient == 0) {
                        int sizeIndex = 0;	//sizeIndex：当前月份已填充的张数
                        while (sizeIndex < size) {	//填充图片代号
                            result[listEl++] = itemNumber++;
                            sizeIndex++;
                        }
                        for (int p = 0; p < gap; p++, listEl++) {	//填充空项
                            result[listEl] = 0;//最后没能凑成一个完整块的时候填入0
                        }
                    } else {
                        int sizeIndex = 0;
                        while (sizeIndex < blockSize * quotient) {
                            result[listEl] = itemNumber++;
                            sizeIndex++;
                            listEl++;
                        }
                        sizeIndex = 0;
                        while (sizeIndex < remainder) {
                            result[listEl] = itemNumber++;
                            sizeIndex++;
                            listEl++;
                        }
                        if (gap < blockSize && gap > 0) {//最后没能凑成一个完整块的时候填入0
                            for (int p = 0; p < gap; p++, listEl++) {
                                result[listEl] = 0;
                            }
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Appends one header at the layout origin plus one per section. For section j, the header
         * sits below row rs[j], pushed down by (j+1) gaps of 4*spacing, which matches the offsets
         * getRectForItem gives to items.
         */
        private void buildHeaders(int[] rs) {
            SectionHeader defaultHead = new SectionHeader();

            defaultHead.headerX = vertAnim.getCurrent();
            defaultHead.headerY = horizAnim.getCurrent();
            headers.add(defaultHead);
            int b = 0;

            for (int j = 0; j < sectionList.size(); j++) {
                ++b;
                SectionHeader head = new SectionHeader();
                int us = rs[j];
                int goal = horizAnim.getCurrent() + us * (itemHeight + spacing) + (j + 1) * blockSize
                        * spacing;
                int headX = vertAnim.getCurrent() + 10;
                int headY = goal;
                head.headerX = headX;
                head.headerY = headY;
                head.drawn = false;
                headers.add(head);
            }
            // Labels shift by one: header 0 takes section 0's label and header j takes section
            // j's, so each drawn header precedes its own section and the last header stays
            // unlabeled and undrawn.
            for (int i = 0; i < sectionList.size(); i++) {
                headers.get(i).label = sectionList.get(i).label;
            }

            // The first section's label goes to dataSource instead of being drawn, because
            // renderGrid skips header 0.
            if (dataSource != null) {
                String label = headers.get(0).label;
                dataSource.setSectionLabel(label);
            }
        }

        private void allocateGrid() {
            // order：按分组顺序排列的图片编号（从1开始），每个分组最后不满一行的格子填0
            // grid：每行blockSize个格子的二维数组
            // rowSpan：每个分组结束所在的行号（从1开始），用于插入分组标题
        	rows = capacity/blockSize;
        	// rows is capacity/4 rounded down, so cells beyond a full row of four are not stored.
        	gridCols = blockSize;
        	spanRows = sectionList.size();

        	order = new int[capacity];
            grid = new int[rows][gridCols];
            rowSpan = new int[spanRows];
        }

        /**
         * Estimates the content height from the last grid row. The loop counts sections ending
         * before that row, stopping at the first rowSpan entry that is not set. One more row plus
         * 60 px is added below it. It requires rows of at least 1, or grid[-1] throws.
         */
        private int computeHeight() {
        	int actualIndex = rows - 1;
        	int item = grid[actualIndex][0];
        	int count  = 0;
        	for(int subcount = 0; subcount < sectionList.size()
        			&& rowSpan[subcount] > 0 && actualIndex > rowSpan[subcount] - 1; subcount++){
        		count++;
        	}
        	int goal = horizAnim.getCurrent() + (actualIndex) * (itemHeight + spacing) + 
    			   (count+1) * blockSize * spacing + ( itemHeight + spacing ) + 60;
        	return goal;
        }

        private int relayout() {
            // Order matters: fillGrid reads the numbers fillOrder wrote, and mapRows reads the
            // grid.
            fillOrder(order);
            fillGrid(order, grid, gridCols);
            mapRows(grid, rowSpan);
            totalSize = sumSizes(sectionList, sectionList.size());
            return 0;
        }

        /**
         * Item sizes are chosen first, and the callback is told of them before computeLayout,
         * which in the grid modes may replace itemWidth, itemHeight and spacing.
         */
        private void recalcLayout() {
            if (spec.fixedCount != -1) {
                spacing = 0;
                itemWidth = spec.fixedCount;
                itemHeight = spec.fixedGap;
            } else {
                int count = (viewWidth > viewHeight) ? spec.maxColumns : spec.minColumns;
                spacing = spec.spacing;
                // At least 1 so later divisions by itemHeight + spacing do not divide by zero when
                // spacing is 0; count must not be 0.
                itemHeight = Math.max(1, (viewHeight - (count - 1) * spacing) / count);
                itemWidth = itemHeight - spec.extraSpace;
                
                if(layoutMode == LM_SINGLE){
                	itemWidth = viewWidth;
                }
            }

            if (sizeCallback != null)
                sizeCallback.onLayoutChanged(itemWidth, itemHeight);

            // computeLayout writes the left origin into ret[0] and the top origin into ret[1];
            // both start at 0, so a mode that leaves an entry unset keeps it at 0.
            int[] ret = new int[2];
            computeLayout(viewHeight, viewWidth, itemHeight, itemWidth, ret);
            horizAnim.animateTo(ret[1]);
            vertAnim.animateTo(ret[0]);
            updateVisibleRange();
        }

        /**
         * Each mode sets columns to at least 1 and sets contentHeight; cxy receives the layout
         * origin that recalcLayout animates to.
         */
        private void computeLayout(int h, int w, int ch, int cw, int[] cxy) {
            if (layoutMode == LM_NEW) {
                columns = (w + spacing) / (spacing + cw);
                if (columns == 0) {
                    columns = 1;
                }

                int actualExtent = Math.min(columns, itemCount);
                int actualHeaderX = (w - (actualExtent * cw + (actualExtent - 1) * spacing)) / 2;
                // Width is always a quarter of the row after spacing, rounded to nearest: w=1080,
                // spacing=4 and four columns give 1060/4=265, while a row of 1062 gives 265+1=266.
                if ((w - (actualExtent + 1) * spacing) % 4 < 2) {
                    itemWidth = (w - (actualExtent + 1) * spacing) / 4;
                    itemHeight = itemWidth;
                    actualHeaderX = spacing;
                } else {
                    itemWidth = (w - (actualExtent + 1) * spacing) / 4 + 1;
                    itemHeight = itemWidth;
                    actualHeaderX = spacing;
                }

                // With wider items, columns and spacing are recomputed to fill the width, e.g.
                // 1080 px and 265 px items give columns 1084/269=4 and spacing (1080-1060)/5=4.
                if (itemWidth > cw) {
                    columns = (w + spacing) / (itemWidth + spacing);
                    if (columns == 0) {
                        columns = 1;
                    }
                    spacing = (w - columns * itemWidth) / (columns + 1);
                    if (itemCount > columns) actualHeaderX = spacing;
                }
                int r = (itemCount + columns - 1) / columns;
                int y = itemHeight * r;  //图片区域总高度
                // One item height per section stands in for the header gaps in this estimate.
                contentHeight = y + (r - 1) * spacing + sectionList.size() * itemHeight;
                // Only the first three layouts after setData compute the grid-based height;
                // computeHeight needs at least one full grid row.
                if (passCount < 3) {
                    lastLayoutHeight = computeHeight();
                    passCount++;
                }

                // After this, contentHeight is never below the view height, and h is always the
                // view height, so the top origin below is always 0.
                if (contentHeight < viewHeight) {
                    contentHeight = viewHeight;
                } else {
                    // From the second layout on, a grid-based height that differs from the
                    // estimate by more than four spacings replaces it.
                    if (lastLayoutHeight > viewHeight && (Math.abs(contentHeight - lastLayoutHeight) > (4 * spacing)) && passCount>1) {
                        contentHeight = lastLayoutHeight;
                    }
                }
                int actualHeaderY = Math.max(0, (h - contentHeight) / 2);
                cxy[0] = actualHeaderX;
                cxy[1] = actualHeaderY;
            } else if(layoutMode == LM_SINGLE){
            	//每项占一整行
            	columns = (w + spacing) / (spacing + w);
                if (columns == 0) {
                    columns = 1;
                }

                int actualExtent = Math.min(columns, itemCount);
                int rowWidth = actualExtent * w + (actualExtent - 1) * spacing;
                int actualHeaderX = 0;
                
                int r = (itemCount + columns - 1) / columns;
                contentHeight = r * ch + (r - 1) * spacing;
                int actualHeaderY = 0;
                cxy[0] = actualHeaderX;
                cxy[1] = actualHeaderY;
                
            } else {
                // LM_OLD uses the same quarter-width sizing as LM_NEW, but the content height adds
                // two item widths in place of section headers, and the top origin stays 0.
                columns = (w + spacing) / (spacing + cw);
                if (columns == 0) {
                    columns = 1;
                }

                int actualExtent = Math.min(columns, itemCount);

                int actualHeaderX = (w - (actualExtent * cw + (actualExtent - 1) * spacing)) / 2;

                if ((w - (actualExtent + 1) * spacing) % 4 < 2) {
                    itemWidth = (w - (actualExtent + 1) * spacing) / 4;
                    itemHeight = itemWidth;
                    actualHeaderX = spacing;
                } else {
                    itemWidth = (w - (actualExtent + 1) * spacing) / 4 + 1;
                    itemHeight = itemWidth;
                    actualHeaderX = spacing;
                }

                if (itemWidth > cw) {
                    columns = (w + spacing) / (itemWidth + spacing);
                    if (columns == 0) {
                        columns = 1;
                    }
                    spacing = (w - columns * itemWidth) / (columns + 1);
                    if (itemCount > columns) actualHeaderX = spacing;
                }
                int r = (itemCount + columns - 1) / columns;
                int y = itemWidth  * r;  //图片区域总高度
                contentHeight = y + (r - 1) * spacing + 2 * itemWidth;

                cxy[0] = actualHeaderX;
            }
        }

        /**
         * Publishes the half-open range of item indices to draw for scrollOffset; the sectioned
         * branch first works out which headers are above the current position.
         */
        private void updateVisibleRange() {
            int position = scrollOffset;
            String month = "";

            if (layoutMode == LM_NEW) {
                int b = 0;
                if (headers != null && headers.size() > 0) {
                    month = "";
                    // b counts headers at or above the position, and month keeps the label of the
                    // last one. Header 0 sits at the origin, so b is at least 1 once headers
                    // exist.
                    for (int m = 0; m < headers.size(); m++) {
                        if (position < headers.get(m).headerY)
                            break;
                        month = headers.get(m).label;
                        ++b;
                    }
                }
                if (scrollDown) {
                    if (dataSource != null) {
                        dataSource.setSectionLabel(month);
                    }
                    // Header gaps above are removed before dividing by the row pitch. With spacing
                    // 4, height 265, position 1000 and b=1, (1000-16)/269=3 rows, so the start
                    // cell is 12. getRowOffset then turns the cell number into an item index by
                    // removing padding cells.
                    int actualVisibleStart = Math.max(0,
                            (position - 4 * spacing * b) / (itemHeight + spacing) * columns);
                    int j = actualVisibleStart - getRowOffset(actualVisibleStart); //可见的第一张图
                    int i = (position - 4 * spacing * b + viewHeight + (itemHeight + spacing) - 1) / (itemHeight + spacing);//当前可显示
                    int jj = Math.min(itemCount, i * columns);//画的图不能超过图片总数
                    // The range is capped at 32 items past its first index, whatever the view
                    // height.
                    int k = (jj > (j + 32)) ? (j + 32) : jj;
                    setVisibleRange(j, k);

                } else {	//上滑(scroll up)
                    if (dataSource != null) {
                        dataSource.setSectionLabel(month);
                    }
                    int actualVisibleStart = Math.max(0,
                            (position - 4 * spacing * b) / (itemHeight + spacing) * columns);
                    int j = actualVisibleStart - getRowOffset(actualVisibleStart); //可见的第一张图
                    int i = (position - 4 * spacing * b + viewHeight + (itemHeight + spacing) - 1) / (itemHeight + spacing);//当前可显示
                    int jj = Math.min(itemCount, i * columns);//画的图不能超过图片总数
                    int k = (jj > (j + 32)) ? (j + 32) : jj;
                    setVisibleRange(j, k);
                }

            } else {
                // Start is the first item of the row at the top edge; the end rounds the bottom
                // edge up to a whole row and is bounded by itemCount.
                int actualVisibleStart = Math.max(0, (position) / (itemHeight + spacing) * columns);
                int i = (viewHeight + position + (itemHeight + spacing) - 1) / (itemHeight + spacing);
                int jj = Math.min(itemCount, i * columns);
                setVisibleRange(actualVisibleStart, jj);
            }
        }

        /**
         * Takes view coordinates: y gets the scroll offset added and x the left origin removed
         * before matching. Both paths exclude cell borders and gaps, returning -1 for misses.
         */
        public int itemAt(float x, float y) {
            int xi = Math.round(x);
            int yi = Math.round(y);
            xi += 0;
            yi += scrollOffset;

            if (layoutMode == LM_NEW) {
                xi -= vertAnim.getCurrent();
                // Slots hold only items that getRectForItem has placed, so a tap on an item not
                // yet drawn or queried misses.
                for (int i = 0; i < slots.size(); i++) {
                    ItemSlot slot = slots.get(i);

                    int right = slot.left + itemWidth;
                    int bottom = slot.top + itemHeight;
                    if (xi > slot.left && xi < right && yi > slot.top && yi < bottom) {
                        return slot.index;
                    }
                }

                return -1;
            }

            int column = xi - vertAnim.getCurrent();
            int row = yi - horizAnim.getCurrent();
            if (column < 0 || row < 0) {
                return INDEX_NONE;
            }
            // Segments by the item pitch, e.g. itemWidth 265 and spacing 4: x=300 gives column
            // 300/269=1 with 31 px into the cell, inside the 265 px item.
            int columnSegment = column / (itemWidth + spacing);
            int rowSegment = row / (itemHeight + spacing);
            if (columnSegment >= columns
                    || column % (itemWidth + spacing) >= itemWidth
                    || row % (itemHeight + spacing) >= itemHeight) {
                return INDEX_NONE;
            }
            int index = columns * rowSegment + columnSegment;
            return index < itemCount ? index : INDEX_NONE;
        }

        /**
         * Row-major placement by index; LM_SINGLE ignores the animated origins and adds a 15 px
         * left inset.
         */
        public Rect getItemRectAt(int index, Rect r) {
            int row = index / columns;
            int col = index - columns * row;
            int left, top;
            if (layoutMode == LM_SINGLE) {
            	left = col * (itemWidth + spacing) + 15;
            	top = row * (itemHeight + spacing);
            } else {
            	left = col * (itemWidth + spacing) + vertAnim.getCurrent();
            	top = row * (itemHeight + spacing) + horizAnim.getCurrent();
            }
            
            r.set(left, top, left + itemWidth, top + itemHeight);
            return r;
        }

        public Rect getRectForItem(int index, Rect r) {
        	int actualHeaderX = vertAnim.getCurrent();
        	int actualHeaderY = horizAnim.getCurrent();
        	// Headers are built on the first call that is either for a one-item album or for an
        	// index of 1 or more, so the header positions use the origins current at that moment.
        	if(totalSize==1 && layoutDone == false){
        		buildHeaders(rowSpan);
        		layoutDone = true;
        	}
        	
            int i = index + 1;
            boolean found = false;
            int column = -1;
            int row = -1;
            int count = 1;
            
            if(i > 1 && layoutDone == false && rowSpan != null){
            	layoutDone = true;
            	buildHeaders(rowSpan);
            }
            
            // Item Layout
            for (int m = 0; m < rows; m++) {
                for (int n = 0; n < gridCols; n++) {
                    if (i == grid[m][n]) {
                        found = true;
                        column = n;
                        row = m;
                        break;
                    }
                }
                if (found == true) {
                    break;
                }
            }
            int itemHeaderX = vertAnim.getCurrent() + (itemWidth + spacing) * column;
            // 统计当前行之前已插入的分组标题数
            for (int p = 0; p < sectionList.size() && rowSpan[p] > 0 && row > rowSpan[p] - 1; p++) {
                ++count;
            }

            int itemHeaderY = actualHeaderY + row * (itemHeight + spacing) + count * blockSize * spacing;

            r.set(itemHeaderX, itemHeaderY, itemHeaderX + itemWidth, itemHeaderY + itemHeight);

            // Each item is recorded at most once, at its position relative to the origin, so
            // itemAt stays valid when the origin animates.
            boolean contains = false;
            for (int k = 0; k < slots.size(); k++) {
                ItemSlot s = slots.get(k);
                if (s == null) {
                    continue;
                }
                if (s.index == i - 1) {
                    contains = true;
                    break;
                }
            }

            if (!contains) {
                ItemSlot slot = new ItemSlot();
                slot.left = itemHeaderX - actualHeaderX;
                slot.top = itemHeaderY - actualHeaderY;
                slot.index = i - 1;
                slots.add(slot);
            }
            return r;

        }
        public void rebuild() {
            // Does nothing until setData has supplied sections, which covers setSpec calls made
            // before any data.
            if (sectionList == null) return;

            allocateGrid();
            relayout();
        }

        /**
         * Copies order row by row, four cells per row, stopping once capacity cells are copied or
         * the grid's rows run out.
         */
        private void fillGrid(int[] order, int[][] grid, int gridCols) {
            int m = 0;
            if (gridCols < 1 || grid == null || order == null) return;
            int b = 0;
            for (int p = 0; p < grid.length; p++) {
                if (m == capacity) break;
                if (b == order.length - 1) break;
                for (int n = 0; n < gridCols; n++) {
                    if (m == capacity) break;
                    grid[p][n] = order[m++];
                    ++b;
                    int li = (b % gridCols);
                    if ((li == 0) && (b != 0)) break;
                }
            }
        }

        /**
         * Records the 1-based row where each section ends. A row ending in a full fourth cell
         * matches when the number in it equals a running section total. A padded section matches
         * on its first zero cell, then the rest of that row is skipped. For sizes 5 and 8 this
         * gives {2,4}.
         */
        private void mapRows(int[][] gr, int[] rs) {
            int position = 0;
            for (int a = 0; a < rows && position != sectionList.size(); a++) {
                for (int b = 0; b < gridCols; b++) {
                    if (gr[a][b] > 0 && (b + 1) % 4 == 0) {
                        for (int sub = 0; sub < sectionList.size(); sub++) {
                            if (gr[a][b] == sumSizes(sectionList, sub + 1)) {
                                rs[position] = a + 1;
                                position++;
                                break;
                            }
                        }
                    }
                    if (gr[a][b] == 0) {
                        rs[position] = a + 1;
                        position++;
                        break;
                    }
                }
            }
        }

        /**
         * The non-short-circuit | advances both animations even when the first one is still
         * running.
         */
        public boolean animate(long now) {   //主要是矩形区域的动画效果
            return horizAnim.calculate(now) | vertAnim.calculate(now);
        }

        public int getVisibleStartValue() {
            return visibleStart;
        }

        //ajustment when reach the end of View, the last line of itmes are incomplete.
        int getRowOffset(int pos) {
            // Counts the padding cells of every section that ends at or before pos. A section of 5
            // adds 2*4-5 = 3, and a section of 8 adds 2*4-8 = 0.
            int rowOffset = 0;
            // For sizes 5 and 8, cell 8 (the start of grid row 2) gives 8-3 = 5, the index of the
            // first item drawn in that row.
            int section = 0;
            int linesOfSection = 0;
            for (int i = 0; i < sectionList.size(); i++) {
                int secSize = sectionList.get(i).count;
                section += secSize;
                int lines = (secSize + blockSize - 1) / blockSize;
                if (pos < section)
                    break;
                rowOffset += (lines * 4 - secSize);
                linesOfSection++;
            }
            return rowOffset;
        }
        private void setVisibleRange(int min, int max) {
            // An empty or inverted range collapses to 0..0, and the callback is notified only when
            // the range really changes.
            if (min == visibleStart && max == visibleEnd) return;

            if (min < max) {
                visibleStart = min;
                visibleEnd = max;
            } else {
                visibleStart = visibleEnd = 0;
            }
            if (sizeCallback != null)
                sizeCallback.onVisibleRangeChanged(visibleStart, visibleEnd);
        }

        public int getVisibleEndValue() {
            return visibleEnd;
        }

        public void setScrollOffset(int offset) {
            // Equal offsets are ignored, so the visible range is recomputed only on real movement.
            if (scrollOffset == offset) return;
            scrollOffset = offset;
            updateVisibleRange();
        }

        public int getMaxScroll() {
            // Zero when the content fits in the view, so scrolling and flinging clamp to the top.
            int maxScrollHeight = contentHeight - viewHeight;
            if (maxScrollHeight <= 0) {
                maxScrollHeight = 0;
            }
            return maxScrollHeight;
        }

        public void setSpec(GridSpec spec) {
            this.spec = spec;
            rebuild();
        }

        /**
         * Resets header, slot and pass state so the new sections rebuild headers and hit slots
         * from scratch; totalCap sets the number of grid cells.
         */
        public void setData(GridSpec spec, ArrayList<AlbumPage.Section> sectionList, int totalCap) {
            this.spec = spec;
            capacity = totalCap;
            this.sectionList = sectionList;
            passCount = 0;
            headers.clear();
            slots.clear();
            layoutDone = false;
            rebuild();
        }

        /**
         * Sets itemCount to count and returns true when the new layout moves an origin target.
         * Origins animate only when there were items before; the first fill jumps into place.
         */
        public boolean setColumnCount(int count) {
            boolean focus = false;
            if (count == itemCount) return focus;
            if (itemCount != 0) {
                vertAnim.setAnimating(true);
                horizAnim.setAnimating(true);
            }
            itemCount = count;
            // The old targets are read before recalcLayout so they can be compared with the new
            // ones.
            int left = vertAnim.getTarget();
            int top = horizAnim.getTarget();
            recalcLayout();
            //recalcLayout中animateTo被赋予新值，故实际动画效果在animate中
            if (top != horizAnim.getTarget() || left != vertAnim.getTarget())
                focus = true;

            return focus;
        }

        public void setViewSize(int width, int height) {
            // Any change in size recomputes cell sizes, content height and visible range together.
            viewWidth = width;
            viewHeight = height;
            recalcLayout();
        }
    }
    // ==================== 点击回调和手势监控调度 ====================----------------

    public void setGridListener(GridListener listener) {
    	//对用户的个性操作做出响应
    	//用户自定义的点击事件
        gridListener = listener;
    }

    /**
     * Must be set before any scroll or gesture, since it is called without null checks.
     */
    private GridListener gridListener;
    public void setSizeCallback(GridCallback callback) {
        //渲染
        //图片的绘制
        sizeCallback = callback;
        // A new callback hears of the current item size at once; the visible end is padded by 50
        // items for this first notice only.
        if (sizeCallback != null) {
            sizeCallback.onLayoutChanged(gridLayout.itemWidth, gridLayout.itemHeight);
            sizeCallback.onVisibleRangeChanged(getVisibleStart(), getVisibleEnd()+50);
        }
    }

    private GridCallback sizeCallback;

    /**
     * Both setters only take effect once setData has supplied sections, because rebuild returns
     * until then.
     */
    public void setSpec(GridSpec spec) {
        gridLayout.setSpec(spec);
    }

    public void setItems(GridSpec spec, ArrayList<AlbumPage.Section> items, int totalCount) {
        gridLayout.setData(spec, items, totalCount);
    }

    /**
     * With no item callback nothing in the grid is drawn; onRenderDone fires at the start of each
     * frame, before any item is drawn.
     */
    @Override
    protected void renderGrid(GLCanvas canvas) {
        super.renderGrid(canvas);
        if (sizeCallback == null) return;
        sizeCallback.onRenderDone();
        int requestFlags = 0;

        long current = AnimationTime.get();
        // Flings and origin animations are advanced to the same frame time, and either one still
        // running keeps the view redrawing.
        boolean clearOverscroll = scroller.advanceAnimation(current);
        boolean animating = gridLayout.animate(current);
        boolean scrolling = clearOverscroll | animating;

        int oldX = scrollX;
        // The scroller is the source of the scroll position, so any position change must also be
        // given to it (see scrollToPosition).
        setScrollPosition(scroller.getPosition(), false);

        if (dragState == DRAG_IDLE) {
            int newX = scrollX;
            int currMax = gridLayout.getMaxScroll();
            if ((oldX > 0 && newX == 0) || (oldX < currMax && newX == currMax)) {
                float edge = scroller.getCurrVelocity();
                // 到达边界时的速度，目前未使用
                if (!Float.isNaN(newX == currMax ? -edge : edge)) {
                }
            }
        }

        if (decorator != null) scrolling |= decorator.calculate(current);
        // Items and headers are drawn in content coordinates; the matching translate after header
        // drawing undoes this for the rest of the tree.
        canvas.translate(-scrollX, -scrollY);
        int rangeEnd = gridLayout.getVisibleEndValue(), rangeStart = gridLayout.getVisibleStartValue();

        // Sized to the visible count; when more than 16 items are visible a larger buffer is
        // allocated for this frame.
        int[] remainingItems = ensureCapacity(columnBuffer, rangeEnd - rangeStart);

        int remainingCount = 0, pass = 0;
        // 第一遍绘制所有可见项，需要再绘制的项记录下来
        for (int i = rangeEnd - 1; i >= rangeStart; --i) {

            requestFlags = drawItem(canvas, i, 0, paused);//所有图片

            if ((requestFlags & 2) != 0)	//需要继续刷新下一帧
                scrolling = true;
            if ((requestFlags & 1) != 0)	//需要再绘制一遍
                remainingItems[remainingCount++] = i;

        }
        // 对需要继续绘制的项进行后续各遍绘制
        pass = 1;

        // Later passes draw only items that asked again, and end once none ask; one that always
        // sets bit 1 would keep this loop going.
        while (remainingCount != 0) {
            int keptCount = 0;
            for (int k = 0; k < remainingCount; ++k) {
                requestFlags = drawItem(canvas, remainingItems[k], pass, paused);
                if ((requestFlags & 2) != 0)
                    scrolling = true;
                if ((requestFlags & 1) != 0)
                    remainingItems[keptCount++] = remainingItems[k];
            }
            remainingCount = keptCount;
            ++pass;
        }

        int count = headers.size();
        // Header 0 and any header without a label are skipped, which leaves out the origin marker
        // and the entry below the last section.
        for (int i = 0; i< count; i++) {
            SectionHeader header = headers.get(i);
            if (header.label != null) {
                if(i != 0) {
                    ItemOverlayDrawer.newInstance(header.label, ScreenUtil.dpToPx(15), Color.parseColor("#c3c6cd"))
                            .draw(canvas, header.headerX, header.headerY);
                    headers.get(i).drawn = true;
                }
            }
        }
        canvas.translate(scrollX, scrollY);
        if (scrolling) invalidate();

        final OverscrollEffect effect = overscrollEffect;
        // Once a frame finishes with nothing left to animate after a frame that was still moving,
        // onScrollEnd is posted to the handler instead of being called during the render pass.
        if (pendingRedraw && !scrolling && effect != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    effect.onScrollEnd();
                }
            });
        }
        pendingRedraw = scrolling;
    }

    /**
     * A changed size resizes the layout, which recomputes geometry and the visible range.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            int itemIndex = (gridLayout.getVisibleStartValue() + gridLayout.getVisibleEndValue()) / 2;
            gridLayout.setViewSize(right - left, bottom - top);

            if (dragState == DRAG_IDLE) {
            }
        }
    }

    @Override
    protected boolean handleTouch(MotionEvent event) {

        // Every event goes to the gesture detector first; the grid always consumes the event by
        // returning true.
        if (overscrollEffect != null) overscrollEffect.onTouch();
        //gestureDetector是一个手势监听类，监听MotionEvent事件，并转交给GridGestureListener处理
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Make sure we are not in the middle of a fling. And we will ignore all
                // events following until next gesture starts.
                wasIdle = !scroller.isFinished();
                // A finger down stops any running fling at its current position.
                scroller.forceFinished();	//stop the fling.
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Turns detector callbacks into grid listener calls; hit tests run while rendering is locked
     * so they do not read the layout in the middle of a frame.
     */
    private class GridGestureListener implements GestureDetector.OnGestureListener {

        /**
         * True between a reported press and its release, so each press gets exactly one
         * onScrollStateChanged.
         */
        private boolean pressed;

        private void notifyPressReleased(boolean cancel) {
            if (pressed) {
                pressed = false;
                gridListener.onScrollStateChanged(cancel);
            }
        }

        /**
         * Returning false here has no effect on later callbacks, because handleTouch feeds every
         * event to the detector anyway.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            final RenderLock lock = getRenderLock();
            lock.lock(); // lock the render thread
            try {
                // Only the first show-press of a gesture is reported, and only on an item.
                if (pressed) return;
                int index = gridLayout.itemAt(e.getX(), e.getY());
                if (index != -1) {
                    pressed = true;
                    gridListener.onItemPressed(index); //获取用户的操作，修改界面
                }
            } finally {
                lock.unlock();
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                float velocityX, float velocityY) {
            notifyPressReleased(false);
            int max = gridLayout.getMaxScroll();
            // No fling when the content fits. The velocity is negated because a finger flung
            // upward scrolls the content down.
            if (max == 0) return false;

            scroller.fling((int) -velocityY, 0, max);
            if (overscrollEffect != null) overscrollEffect.onFling();
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {
            notifyPressReleased(false);
            // Positive distanceY means the finger moved up; the direction is kept for
            // updateVisibleRange and passed to dataSource.
            if (distanceY > 0) {
                scrollDown = true;
                if (dataSource != null)
                    dataSource.onScrollDown();
            } else {
                if (dataSource != null)
                    dataSource.onScrollUp();
                scrollDown = false;
            }
            // The scroller moves by the drag distance within 0..max scroll; the next frame picks
            // up the new position.
            int overDistance = scroller.startScroll(Math.round(distanceY), 0, gridLayout.getMaxScroll());
            if (dragState == DRAG_IDLE && overDistance != 0) {
            }
            invalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press releases the press state with cancel true, while taps, flings and drags
            // pass false.
            notifyPressReleased(true);
            if (!wasIdle) {
                lockRendering();
                try {
                    int index = gridLayout.itemAt(e.getX(), e.getY());
                    if (index != -1) {
                        gridListener.onItemLongPressed(index);
                    }
                } finally {
                    unlockRendering();
                }
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap that only stopped a running fling is not treated as a click.
            notifyPressReleased(false);
            if (!wasIdle) {
                lockRendering();
                try {
                    int index = gridLayout.itemAt(e.getX(), e.getY());
                    if (index != -1) {
                        gridListener.onItemClicked(index);
                    }
                } finally {
                    unlockRendering();
                }
            }
            return true;
        }
    }

    // ==================== getter/setter ====================----------------

    private final Handler handler;
    /**
     * Optional per-item overlay animation; renderGrid advances it each frame and drawItem uses it
     * while it is active.
     */
    private ItemOverlay decorator = null;
    /**
     * Defaults to true before any drag; only onScroll updates it.
     */
    private boolean scrollDown = true;

    public void scrollToItem(int focusedIndex) {
        int count = gridLayout.itemCount;
        // Indices outside 0..itemCount-1 are ignored.
        if (focusedIndex < 0 || focusedIndex >= count) return;

        Rect rect;
        if (layoutMode == LM_NEW) {
            rect = gridLayout.getRectForItem(focusedIndex, tempRect);
        } else {
            rect = gridLayout.getItemRectAt(focusedIndex, tempRect);
        }
        // Centers the item, e.g. top 1000, bottom 1265 in a 1920 px view gives (2265-1920)/2=172;
        // scrollToPosition clamps the result to the scroll range.
        int position = (rect.top + rect.bottom - getHeight()) / 2;
        scrollToPosition(position);
    }

    public void ensureItemVisible(int index) {
        Rect r;
        if (layoutMode == LM_NEW) {
            r = gridLayout.getRectForItem(index, tempRect);
        } else {
            r = gridLayout.getItemRectAt(index, tempRect);
        }

        // Scrolls as little as needed: an item above the view is aligned to the top, one below it
        // to the bottom. An item taller than the view leaves the scroll unchanged.
        int position = scrollY, viewHeight = getHeight();
        int targetTop = position;
        if (viewHeight < r.bottom - r.top) {
            targetTop = position;
        } else if (r.top < targetTop) {
            targetTop = r.top;
        } else if (r.bottom > targetTop + viewHeight) {
            targetTop = r.bottom - viewHeight;
        }
        scrollToPosition(targetTop);
    }

    public void scrollToPosition(int position) {
        // The scroller is updated as well as the view, otherwise the next frame would read the old
        // position back from it.
        position = Utils.clamp(position, 0, gridLayout.getMaxScroll());
        scroller.setPosition(position);
        setScrollPosition(position, false);
    }

    public Rect getItemRect(int index) {
        // A new Rect each call, unlike scrollToItem and ensureItemVisible, so callers can keep the
        // result.
        return layoutMode == LM_NEW ? gridLayout.getRectForItem(index, new Rect()) : gridLayout.getItemRectAt(index, new Rect());
    }

    public boolean focusItem(int index) {
        focusIndex = index;
        // index goes to setColumnCount, which takes it as the new item count.
        boolean focus = gridLayout.setColumnCount(index);
        if(pressedIndex != -1){
            scrollToItem(pressedIndex);
            pressedIndex = -1;
        }
        // Re-clamps the current scroll to the new maximum, since the content height may have
        // shrunk.
        scrollToPosition(scrollY);
        return focus;
    }

    public int getVisibleStart() {
        return gridLayout.getVisibleStartValue();
    }

    public int getVisibleEnd() {
        return gridLayout.getVisibleEndValue();
    }

    public int getSpacing() {
        // Spacing can be recomputed by computeLayout, so this value may differ from
        // GridSpec.spacing.
        return gridLayout.spacing; //相邻两个模板间的距离
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }
    
}
