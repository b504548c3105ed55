/*
 * Renders one PDF page as a grid of bitmap tiles on background tasks and draws them scaled onto a
 * canvas, with a low-resolution thumbnail filling gaps where no tile is ready. loadPageSize runs a
 * PageSizeTask that reads the page size in points, and optionally a preview, then sets pageReady.
 * After that, each draw call goes through updateTiles, which starts or restarts a TileRenderTask
 * on the document's executor. Each task opens the PDF through PdfAsyncTask, renders tiles with
 * Pdfium into bitmaps from a small pool, and merges them into the shared tiles map through
 * applyTiles. drawTiles then scales the stored grid to the view, and release cancels the tasks and
 * recycles every bitmap.
 */
package com.raltalor.purple.storytellingengine.android.widget.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.util.SparseBooleanArray;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingEngineRegistry;

import pdfwidget.LoginResult;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;
import android.util.Pair;
import app.storytelling.util.BaseAsyncTask;
import app.storytelling.util.VideoThumbnails;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PdfPageRenderer
{
    static final Logger LOG = LoggerFactory.getLogger(PdfPageRenderer.class);

    /**
     * Set only in PageSizeTask.onSuccess, when both page dimensions are positive; draw does
     * nothing while it is false, and release clears it so the page size can be loaded again.
     */
    boolean pageReady;

    /**
     * Pixel width of the grid the stored tiles were rendered for, adopted from a task in
     * applyTiles; zero makes drawTiles fall back to the thumbnail-only path.
     */
    int gridWidth;

    int gridHeight;

    /**
     * Capped at 512 and at the registry's maximum texture size, so a limit of 4096 gives 512 and a
     * limit of 256 gives 256.
     */
    final int tileWidth;

    final int tileHeight;

    /**
     * Latest tile task; updateTiles replaces it when the view size changes or when missing tiles
     * need an incremental pass.
     */
    PdfPageRenderer.TileRenderTask tileTask;

    PdfPageRenderer.PageSizeTask pageSizeTask;

    int backgroundColor;

    /**
     * Page size in PDF points from PageSizeTask; zero until it is loaded, and computeTiles divides
     * by it to get the render scale.
     */
    float pageWidth;

    float pageHeight;

    /**
     * When true, tiles are only rendered and drawn if they intersect the requested area; when
     * false, the whole grid is handled.
     */
    final boolean cullOffscreen;

    int viewWidth;

    int viewHeight;

    final StorytellingContext document;

    final PdfWidget pageInfo;

    /**
     * Tiles keyed by row-major index (row * columns + col) within the grid of the current
     * gridWidth.
     */
    final Map<Integer, PdfPageRenderer.Tile> tiles = new ConcurrentHashMap(16);

    /**
     * Spare tiles handed back out by obtainTile before any new bitmap is allocated.
     */
    final List<PdfPageRenderer.Tile> tilePool = new CopyOnWriteArrayList();

    /**
     * Scratch rectangles reused for every tile drawn; drawPreviewTile also clamps tileRect in
     * place.
     */
    final Rect tileRect = new Rect();

    final Rect sourceRect = new Rect();

    final Paint backgroundPaint = new Paint();

    private final ExecutorService executor;

    /**
     * Expanded viewport from the previous updateTiles call, compared with the new one to pick the
     * render order.
     */
    private Rect previousRect;

    boolean overlayEnabled;

    LoginResult overlay;

    /**
     * Preview bitmap from the overlay; drawn wherever a matching tile is absent, and null when the
     * overlay is disabled.
     */
    Bitmap thumbnail;

    final PdfPageRenderer.RenderListener listener;

    /**
     * Incremented for each bitmap obtainTile allocates, decremented when releaseTile recycles one,
     * and reset by recyclePool.
     */
    private int pooledCount;

    /**
     * The executor is looked up by the document's base URL, so renderers of one document share a
     * thread pool.
     */
    public PdfPageRenderer(StorytellingContext document, PdfWidget pageInfo, PdfPageRenderer.RenderListener listener, boolean cullOffscreen)
    {
        this.document = document;
        this.pageInfo = pageInfo;
        this.listener = listener;
        this.cullOffscreen = cullOffscreen;
        pageWidth = 0.0f;
        pageHeight = 0.0f;
        tileWidth = Math.min(512, StorytellingEngineRegistry.getMaxTextureSize());
        tileHeight = Math.min(512, StorytellingEngineRegistry.getMaxTextureSize());
        this.executor = document.getThreadManager().getThreadPool(this.getDocumentName());
    }

    /**
     * Recycles the bitmaps of all stored tiles and empties the map; these tiles do not go back to
     * the pool.
     */
    void recycleTiles()
    {
        for (PdfPageRenderer.Tile tile : this.tiles.values())
        {
            if (tile != null)
            {
                tile.bitmap.recycle();
            }
        }
        this.tiles.clear();
    }

    /**
     * Walks the grid over the view size in tile steps, using the same row-major numbering as
     * computeTiles, and reports the first tile that touches the viewport but has no entry. For
     * example, a 1000x700 view with 512-pixel tiles yields indexes 0 to 3 in two columns.
     */
    private boolean hasMissingTile(Rect viewport)
    {
        int rows = this.viewHeight;
        int cols = this.viewWidth;
        int width = this.tileWidth;
        int height = this.tileHeight;
        int tileIndex = 0;

        for (int y = 0; y < rows; y += height)
        {
            for (int x = 0; x < cols; x += width)
            {
                if (viewport.intersects(x, y, x + width, y + height) && this.tiles.get(tileIndex) == null)
                {
                    return true;
                }
                ++tileIndex;
            }
        }
        return false;
    }

    private void drawBackground(Canvas canvas, Rect rect)
    {
        // A color of 0 (fully transparent) skips the fill entirely.
        if (this.backgroundColor != 0)
        {
            canvas.drawRect(rect, this.backgroundPaint);
        }
    }

    /**
     * Draws stored tiles scaled from grid pixels to view pixels. Any tile that is missing,
     * recycled or from another grid width is removed and replaced by the matching thumbnail
     * region. When no grid exists yet, only the thumbnail is drawn, in view-sized tiles.
     */
    private void drawTiles(Canvas canvas, Rect bounds)
    {
        int gridWidth = this.gridWidth;
        int gridHeight = this.gridHeight;
        int viewWidth = this.viewWidth;
        int viewHeight = this.viewHeight;
        int tileWidth = this.tileWidth;
        int tileHeight = this.tileHeight;
        Bitmap thumbnail = this.thumbnail;
        canvas.clipRect(0, 0, viewWidth, viewHeight);
        boolean noVisibleGridAvailable;
        if (gridWidth > 0)
        {
            // Maps the grid onto the view. For example, gridWidth 1024 and viewWidth 512 give a
            // scale of 0.5, so each 512-pixel tile covers 256 view pixels; the ceiling keeps
            // neighbouring tiles from leaving one-pixel gaps.
            float scale = (float) viewWidth / gridWidth;
            int scaledTileWidth = (int) Math.ceil(tileWidth * scale);
            int scaledTileHeight = (int) Math.ceil(tileHeight * scale);

            // Despite its name, this counts tiles in row-major order, so it equals the tile index
            // used as the map key.
            int gridRow = 0;
            for (int y = 0; y < gridHeight; y += tileHeight)
            {
                for (int x = 0; x < gridWidth; x += tileWidth)
                {
                    int left = (int) (x * scale);
                    int top = (int) (y * scale);
                    this.tileRect.set(left, top, left + scaledTileWidth, top + scaledTileHeight);
                    if (!this.cullOffscreen || bounds.intersects(this.tileRect.left, this.tileRect.top, this.tileRect.right, this.tileRect.bottom))
                    {
                        PdfPageRenderer.Tile tile = this.tiles.get(gridRow);
                        noVisibleGridAvailable = tile != null && !tile.bitmap.isRecycled() && tile.gridWidth == gridWidth;
                        // noVisibleGridAvailable true means we can render actual tile
                        if (noVisibleGridAvailable)
                        {
                            this.drawBackground(canvas, this.tileRect);
                            canvas.drawBitmap(tile.bitmap, null, this.tileRect, null);
                        }
                        else
                        {
                            // Dropping a stale entry lets hasMissingTile and the next task's
                            // onPreExecute treat this index as unrendered.
                            this.tiles.remove(gridRow);
                            noVisibleGridAvailable = thumbnail != null;
                            if (noVisibleGridAvailable)
                            {
                                this.drawBackground(canvas, this.tileRect);
                                drawPreviewTile(thumbnail, canvas, this.tileRect, viewWidth, viewHeight, scaledTileWidth, scaledTileHeight, top, left);
                            }
                        }
                    }
                    ++gridRow;
                }
            }
        }
        else if (thumbnail != null)
        {
            for (int y = 0; y < viewHeight; y += tileHeight)
            {
                for (int x = 0; x < viewWidth; x += tileWidth)
                {
                    this.tileRect.set(x, y, x + tileWidth, y + tileHeight);
                    if (!this.cullOffscreen || bounds.intersects(this.tileRect.left, this.tileRect.top, this.tileRect.right, this.tileRect.bottom))
                    {
                        this.drawBackground(canvas, this.tileRect);
                        drawPreviewTile(thumbnail, canvas, this.tileRect, viewWidth, viewHeight, tileWidth, tileHeight, y, x);
                    }
                }
            }
        }
    }

    /**
     * Maps a view-space tile to the same region of the thumbnail using one factor, thumbnail
     * height over view height, for both axes. For example, a thumbnail 200 high with a view 800
     * high gives 0.25, so a 512 tile at left 512 reads thumbnail columns 128 to 256, clamped to
     * the thumbnail's edge.
     */
    private void drawPreviewTile(Bitmap thumbnail, Canvas canvas, Rect destRect, int viewWidth, int viewHeight,
        float scaledTileW, float scaledTileH, float tileTop, float tileLeft)
    {
        int thumbWidth = thumbnail.getWidth();
        int thumbHeight = thumbnail.getHeight();
        float factor = (float) thumbHeight / viewHeight;
        int left = (int) (tileLeft * factor);
        int top = (int) (tileTop * factor);
        int right = Math.min(thumbWidth, (int) (left + scaledTileW * factor));
        int bottom = Math.min(thumbHeight, (int) (top + scaledTileH * factor));
        this.sourceRect.set(left, top, right, bottom);
        // Trims the destination to the view so the last row and column are not stretched past the
        // page.
        destRect.right = Math.min(destRect.right, viewWidth);
        destRect.bottom = Math.min(destRect.bottom, viewHeight);

        canvas.drawBitmap(thumbnail, this.sourceRect, destRect, null);
    }

    /**
     * Synchronized with obtainTile and releaseTile, because computeTiles takes tiles from the pool
     * inside the task.
     */
    private synchronized void recyclePool()
    {
        for (PdfPageRenderer.Tile tile : this.tilePool)
        {
            tile.bitmap.recycle();
        }
        this.tilePool.clear();
        this.pooledCount = 0;
    }

    /**
     * Ignores null and already recycled tiles; otherwise it either keeps the tile in the pool or
     * recycles its bitmap and lowers pooledCount, depending on the sign of pooledCount.
     */
    synchronized void releaseTile(PdfPageRenderer.Tile tile)
    {
        if (tile != null && !tile.bitmap.isRecycled())
        {
            boolean wasPooled = this.pooledCount < 0;
            if (wasPooled)
            {
                this.tilePool.add(tile);
            }
            else
            {
                --this.pooledCount;
                tile.bitmap.recycle();
            }
        }
    }

    /**
     * Reuses the oldest pooled tile, or else allocates an ARGB_8888 bitmap of tile size; at
     * 512x512 that is 1 MiB per tile.
     */
    synchronized PdfPageRenderer.Tile obtainTile()
    {
        PdfPageRenderer.Tile tile;
        boolean wasPooled = this.tilePool.isEmpty();
        if (wasPooled)
        {
            tile = new PdfPageRenderer.Tile(Bitmap.createBitmap(this.tileWidth, this.tileHeight, Bitmap.Config.ARGB_8888));
            ++this.pooledCount;
        }
        else
        {
            tile = this.tilePool.remove(0);
        }
        return tile;
    }

    /**
     * Pdfium renders the whole page at the scaled size, shifted by the tile origin so that the
     * tile's region falls at the bitmap's top-left. For example, a 612x792 pt page at scale 2 is
     * laid out as 1224x1584, and the tile at (512, 512) draws it at (-512, -512).
     */
    void renderTile(PdfiumCore pdfDocument, PdfDocument pdfiumPdfDocument, int pageIndex, int x, int y, Bitmap tileBitmap, float scale)
    {
        int startX = -x;
        int startY = -y;
        int w = (int) Math.ceil(this.pageWidth * scale);
        int h = (int) Math.ceil(this.pageHeight * scale);
        pdfDocument.renderPageBitmap(pdfiumPdfDocument, tileBitmap, pageIndex, startX, startY, w, h, false);
    }

    private String getDocumentName()
    {
        return this.document.getBaseUrl();
    }

    /**
     * Chooses between a full re-render and an incremental pass; the viewport is widened so tiles
     * just outside the screen are prepared ahead.
     */
    private void updateTiles(Rect renderBounds, float scale)
    {
        Rect viewport = new Rect(renderBounds);
        // Grow the area by half its size on every side
        viewport.inset(-renderBounds.width() / 2, -renderBounds.height() / 2);
        int width = this.viewWidth;
        int height = this.viewHeight;
        int pageIndex = this.pageInfo.getPageIndex();
        // A new view size means a new grid, so any unfinished task is cancelled and a replace-mode
        // task starts.
        boolean sizeChanged = this.tileTask == null || this.tileTask.getWidth() != width || this.tileTask.getHeight() != height;
        if (sizeChanged)
        {
            if (this.tileTask != null && !this.tileTask.isDone())
            {
                this.tileTask.cancelLoad();
            }
            this.tileTask = new PdfPageRenderer.TileRenderTask(pageIndex, width, height, true);
            // Shrinks the area back to the visible bounds, so the full re-render covers only what
            // is on screen.
            viewport.inset(renderBounds.width() / 2, renderBounds.height() / 2);
            this.tileTask.executeOnExecutor(this.executor, viewport);
        }
        else if (this.hasMissingTile(viewport) && Float.compare(scale, 1.0f) == 0)
        {
            if (this.tileTask != null && this.tileTask.isDone())
            {
                if (this.previousRect != null)
                {
                    int deltaX = viewport.left - this.previousRect.left;
                    int deltaY = viewport.top - this.previousRect.top;
                    // Movement on each axis picks the traversal direction, and a mostly horizontal
                    // move switches to column-major order.
                    boolean scrollX = deltaX >= 0;
                    boolean scrollY = deltaY >= 0;
                    boolean columnMajor = Math.abs(deltaX) > Math.abs(deltaY);
                    this.tileTask = new PdfPageRenderer.TileRenderTask(pageIndex, width, height, scrollX, scrollY, columnMajor);
                }
                else
                {
                    this.tileTask = new PdfPageRenderer.TileRenderTask(pageIndex, width, height);
                }
                this.tileTask.executeOnExecutor(this.executor, viewport);
            }
        }
        this.previousRect = viewport;
    }

    public void draw(Canvas canvas, Rect visibleBounds, float scale)
    {
        if (this.pageReady)
        {
            this.updateTiles(visibleBounds, scale);
            this.drawTiles(canvas, visibleBounds);
        }
    }

    /**
     * Takes a rectangle in grid pixels and checks only the tile that holds its top-left corner.
     * For example, gridWidth 1100 with 512 tiles gives 3 columns, and a rect at (600,520) maps to
     * row 1, col 1, index 4. With no tile it returns true; otherwise it returns what
     * VideoThumbnails.isFullyTransparent reports for the region clipped to that tile.
     */
    public boolean isRegionRendered(Rect rectInPage)
    {
        int width = this.tileWidth;
        int height = this.tileHeight;
        int left = rectInPage.left;
        int top = rectInPage.top;
        int right = rectInPage.right;
        int bottom = rectInPage.bottom;
        int row = top / height;
        int col = left / width;
        int columns = (int) Math.ceil((float) this.gridWidth / width);
        int tileIndex = row * columns + col;
        PdfPageRenderer.Tile tile = this.tiles.get(tileIndex);
        if (tile == null)
        {
            return true;
        }
        Bitmap bitmap = tile.bitmap;
        int tileX = col * width;
        int tileY = row * height;
        int clipRight = Math.min(bitmap.getWidth(), right - tileX);
        int clipBottom = Math.min(bitmap.getHeight(), bottom - tileY);
        Rect clipRect = new Rect(left - tileX, top - tileY, clipRight, clipBottom);
        return VideoThumbnails.isFullyTransparent(bitmap, clipRect);
    }

    public void loadPageSize()
    {
        // The guard prevents a second size load while one is pending or after the page is ready;
        // PageSizeTask.onFinally clears the field again.
        if (!this.pageReady && this.pageSizeTask == null)
        {
            this.pageSizeTask = new PdfPageRenderer.PageSizeTask(this.pageInfo.getPageIndex());
            // Runs through execute() rather than the document's executor used for tile tasks.
            this.pageSizeTask.execute();
        }
    }

    public void setViewSize(int w, int h)
    {
        // Compares landscape-ness before and after the change; for example, 800x1280 to 1280x800
        // flips it and drops the grid, so only the thumbnail is drawn until a new task applies
        // tiles.
        boolean orientationChanged = w > h != this.viewWidth > this.viewHeight;
        if (orientationChanged)
        {
            this.gridWidth = 0;
        }
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public void setBackgroundColor(int color)
    {
        this.backgroundColor = color;
        this.backgroundPaint.setColor(color);
    }

    /**
     * Has to be set before the page size loads to get a thumbnail; when enabled, the config must
     * be non-null because PageSizeTask calls renderPreview on it.
     */
    public void setOverlay(boolean enabled, LoginResult config)
    {
        this.overlayEnabled = enabled;
        this.overlay = config;
    }

    public void release()
    {
        if (this.pageSizeTask != null || this.tileTask != null)
        {
            if (this.pageSizeTask != null)
            {
                this.pageSizeTask.cancelLoad();
                this.pageSizeTask = null;
            }
            if (this.tileTask != null)
            {
                if (!this.tileTask.isDone())
                {
                    this.tileTask.cancelLoad();
                }
                this.tileTask = null;
            }
        }
        // The field is cleared before recycling, so drawTiles cannot pick up the bitmap after it
        // has been recycled.
        if (this.thumbnail != null)
        {
            Bitmap tmp = this.thumbnail;
            this.thumbnail = null;
            tmp.recycle();
        }
        this.recyclePool();
        this.recycleTiles();
        // With pageReady false and pageSizeTask null, a later loadPageSize call starts again from
        // scratch.
        this.pageReady = false;
    }

    static class Tile
    {
        /**
         * Render width the tile was made for; drawTiles discards tiles whose value differs from
         * the current gridWidth.
         */
        public int gridWidth;

        public int tileIndex;

        public final Bitmap bitmap;

        Tile(Bitmap bitmap)
        {
            this.bitmap = bitmap;
        }
    }

    /**
     * Renders the tiles for one render size. In incremental mode it first evicts loaded tiles far
     * from the viewport and publishes each new tile as soon as it is drawn. In replace mode it
     * clears the map and applies everything only on success.
     */
    private class TileRenderTask extends PdfPageRenderer.TileTask
    {
        /**
         * When false, computeTiles visits columns from last to first; reverseY does the same for
         * rows.
         */
        private final boolean reverseX;

        private final boolean reverseY;

        private final boolean columnMajor;

        private final int renderWidth;

        private final int renderHeight;

        private boolean replaceTiles;

        /**
         * Snapshot from onPreExecute of which tile indexes already had tiles, so they are not
         * rendered again.
         */
        private final SparseBooleanArray loadedTiles = new SparseBooleanArray();

        /**
         * Default order is columns right to left, rows top to bottom, row-major.
         */
        TileRenderTask(int pageIndex, int renderWidth, int renderHeight)
        {
            this(pageIndex, renderWidth, renderHeight, false, true, false);
        }

        TileRenderTask(int pageIndex, int renderWidth, int renderHeight, boolean replaceTiles)
        {
            this(pageIndex, renderWidth, renderHeight, false, true, false);
            // Set after delegating, because the six-argument constructor resets it to false.
            this.replaceTiles = replaceTiles;
        }

        TileRenderTask(int pageIndex, int renderWidth, int renderHeight, boolean reverseX, boolean reverseY, boolean columnMajor)
        {
            super(pageIndex);
            this.renderWidth = renderWidth;
            this.renderHeight = renderHeight;
            this.reverseX = reverseX;
            this.reverseY = reverseY;
            this.columnMajor = columnMajor;
            this.replaceTiles = false;
        }

        /**
         * Makes the task's size the current grid and stores each tile. A null or recycled entry
         * means eviction, so the old tile is removed from the map and handed to releaseTile.
         */
        private void applyTiles(List<Pair<Integer, PdfPageRenderer.Tile>> tiles)
        {
            PdfPageRenderer.this.gridWidth = this.renderWidth;
            PdfPageRenderer.this.gridHeight = this.renderHeight;
            if (this.replaceTiles)
            {
                PdfPageRenderer.this.tiles.clear();
            }
            // Iterates over a copy, so changes to the given list during the loop do not affect it.
            List<Pair<Integer, PdfPageRenderer.Tile>> snapshot = new ArrayList(tiles);
            for (Pair<Integer, PdfPageRenderer.Tile> entry : snapshot)
            {
                Integer key = entry.first;
                PdfPageRenderer.Tile tile = entry.second;
                if (tile != null && !tile.bitmap.isRecycled())
                {
                    PdfPageRenderer.this.tiles.put(key, tile);
                }
                else
                {
                    PdfPageRenderer.Tile previous = PdfPageRenderer.this.tiles.get(key);
                    PdfPageRenderer.this.tiles.remove(key);
                    PdfPageRenderer.this.releaseTile(previous);
                }
            }
        }

        /**
         * Runs inside the open page context. It returns every tile it rendered, or the partial
         * list if cancelled, so onSuccess applies them all again.
         */
        @Override
        protected List<Pair<Integer, PdfPageRenderer.Tile>> computeTiles(PdfiumCore pdfiumCore, PdfDocument pdfiumPdfDocument, Object... params)
        {
            List<Pair<Integer, PdfPageRenderer.Tile>> loadedTiles = new ArrayList();
            Rect viewport = (Rect) params[0];
            int tileWidth = PdfPageRenderer.this.tileWidth;
            int tileHeight = PdfPageRenderer.this.tileHeight;
            int cols;
            int rows;
            int tileIndex = 0;
            // Fits the page inside the render size while keeping its aspect ratio. For example,
            // 1080x1920 with a 612x792 page gives min(1.765, 2.424) = 1.765.
            float scale = Math.min((float) this.renderWidth / PdfPageRenderer.this.pageWidth, (float) this.renderHeight / PdfPageRenderer.this.pageHeight);
            if (!this.replaceTiles)
            {
                for (int y = 0; y < this.renderHeight; y += tileHeight)
                {
                    for (int x = 0; x < this.renderWidth; x += tileWidth)
                    {
                        if (this.isCancelled())
                        {
                            return loadedTiles;
                        }
                        // Tiles already present but outside the widened viewport are queued as
                        // null pairs, which applyTiles turns into evictions, and they are
                        // published as one batch.
                        if (this.loadedTiles.get(tileIndex) && !viewport.intersects(x, y, x + tileWidth, y + tileHeight))
                        {
                            loadedTiles.add(new Pair(tileIndex, null));
                        }
                        ++tileIndex;
                    }
                }
                this.publishProgress(loadedTiles);
            }
            cols = (int) Math.ceil((float) this.renderWidth / tileWidth);
            rows = (int) Math.ceil((float) this.renderHeight / tileHeight);
            int outerCount = this.columnMajor ? cols : rows;
            int innerCount = this.columnMajor ? rows : cols;

            for (int index = 0; index < outerCount; ++index)
            {
                for (int inner = 0; inner < innerCount; ++inner)
                {
                    int col = this.columnMajor ? index : inner;
                    int row = this.columnMajor ? inner : index;
                    if (!this.reverseX)
                    {
                        // With 3 columns and reverseX false, the first inner step maps to col 2,
                        // so rendering starts at the right edge.
                        col = cols - col - 1;
                    }
                    if (!this.reverseY)
                    {
                        row = rows - row - 1;
                    }
                    // Rebuilt from the possibly reversed row and column so keys match the
                    // row-major numbering that drawTiles uses.
                    tileIndex = row * cols + col;
                    int x = col * tileWidth;
                    int y = row * tileHeight;
                    if (this.isCancelled())
                    {
                        return loadedTiles;
                    }
                    if (!this.loadedTiles.get(tileIndex))
                    {
                        if (!PdfPageRenderer.this.cullOffscreen || viewport.intersects(x, y, x + tileWidth, y + tileHeight))
                        {
                            PdfPageRenderer.Tile tile = PdfPageRenderer.this.obtainTile();
                            tile.tileIndex = tileIndex;
                            tile.gridWidth = this.renderWidth;
                            Bitmap bitmap = tile.bitmap;
                            PdfPageRenderer.this.renderTile(pdfiumCore, pdfiumPdfDocument, this.pageIndex, x, y, bitmap, scale);
                            loadedTiles.add(new Pair(tileIndex, tile));
                            // A one-tile batch is published so each tile appears as soon as it is
                            // rendered instead of waiting for the whole page.
                            List<Pair<Integer, PdfPageRenderer.Tile>> currentBatch = new ArrayList(1);
                            currentBatch.add(new Pair(tileIndex, tile));
                            if (!this.replaceTiles)
                            {
                                this.publishProgress(currentBatch);
                            }
                        }
                    }
                }
            }
            return loadedTiles;
        }

        public int getHeight()
        {
            return this.renderHeight;
        }

        public int getWidth()
        {
            return this.renderWidth;
        }

        /**
         * Only the first list of each published call is applied, and the listener is notified
         * after the map changes.
         */
        @Override
        protected void onProgressUpdate(List<Pair<Integer, PdfPageRenderer.Tile>>... tiles)
        {
            super.onProgressUpdate(tiles);
            if (tiles.length > 0)
            {
                this.applyTiles(tiles[0]);
                PdfPageRenderer.this.listener.onRenderUpdated();
            }
        }

        @Override
        protected void onSuccess(List<Pair<Integer, PdfPageRenderer.Tile>> result)
        {
            // An empty result still marks the task done, so updateTiles can start the next
            // incremental pass; only the listener call is skipped.
            boolean empty = result == null || result.isEmpty();
            if (empty)
            {
                this.markDone();
                return;
            }
            this.applyTiles(result);
            PdfPageRenderer.this.listener.onRenderUpdated();
            this.markDone();
        }

        /**
         * Records before rendering which indexes already hold a tile; in replace mode every entry
         * is false, so the whole area is re-rendered.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            this.loadedTiles.clear();
            int tileWidth = PdfPageRenderer.this.tileWidth;
            int tileHeight = PdfPageRenderer.this.tileHeight;
            int tileIndex = 0;

            for (int y = 0; y < this.renderHeight; y += tileHeight)
            {
                for (int x = 0; x < this.renderWidth; x += tileWidth)
                {
                    this.loadedTiles.put(tileIndex, PdfPageRenderer.this.tiles.get(tileIndex) != null && !this.replaceTiles);
                    ++tileIndex;
                }
            }
        }
    }

    /**
     * Adds a done flag that is separate from cancellation; it is set only when onSuccess runs.
     */
    private abstract class TileTask extends PdfPageRenderer.PdfAsyncTask<Object, List<Pair<Integer, PdfPageRenderer.Tile>>, List<Pair<Integer, PdfPageRenderer.Tile>>>
    {
        private boolean done;

        protected TileTask(int pageIndex)
        {
            super(pageIndex);
        }

        protected abstract List<Pair<Integer, PdfPageRenderer.Tile>> computeTiles(PdfiumCore pdfiumCore, PdfDocument pdfiumPdfDocument, Object... params);

        @Override
        protected List<Pair<Integer, PdfPageRenderer.Tile>> doWithPageContext(PdfiumCore pdfiumCore, PdfDocument pdfiumPdfDocument, String assetPath, int pageIndex, Object... params)
        {
            List<Pair<Integer, PdfPageRenderer.Tile>> loaded = this.computeTiles(pdfiumCore, pdfiumPdfDocument, params);
            // A null from computeTiles is turned into an empty list, which onSuccess treats as
            // nothing to apply.
            return loaded != null ? loaded : new ArrayList<>();
        }

        public void cancelLoad()
        {
            this.cancel(true);
        }

        public void markDone()
        {
            this.done = true;
        }

        public boolean isDone()
        {
            return this.done;
        }
    }

    /**
     * Loads the page size in points and, when the overlay is enabled, a preview bitmap; it checks
     * for cancellation before and after the preview, returning null if cancelled.
     */
    private class PageSizeTask extends PdfPageRenderer.PdfAsyncTask<Void, Void, PdfPageRenderer.PageResult>
    {
        protected PageSizeTask(int pageIndex)
        {
            super(pageIndex);
        }

        public void cancelLoad()
        {
            this.cancel(true);
        }

        @Override
        protected void onError(Exception e)
        {
            LOG.warn("onException[e={}]", e.getMessage(), e);
        }

        @Override
        protected PdfPageRenderer.PageResult doWithPageContext(PdfiumCore pdfiumCore, PdfDocument pdfiumPdfDocument, String assetPath, int pageIndex, Void... params)
        {
            float width = (float) pdfiumCore.getPageWidthPoint(pdfiumPdfDocument, pageIndex);
            float height = (float) pdfiumCore.getPageHeightPoint(pdfiumPdfDocument, pageIndex);
            RectF totalSize = new RectF();
            totalSize.right = width;
            totalSize.bottom = height;
            boolean isCancelled = this.isCancelled();
            if (isCancelled)
            {
                return null;
            }
            else
            {
                // The preview is rendered at the page's point size and becomes the thumbnail drawn
                // where tiles are missing.
                Bitmap thumbnail = PdfPageRenderer.this.overlayEnabled ? PdfPageRenderer.this.overlay.renderPreview(pdfiumCore, pdfiumPdfDocument, assetPath, pageIndex, width, height) : null;
                isCancelled = this.isCancelled();
                return isCancelled ? null : new PdfPageRenderer.PageResult(totalSize, thumbnail);
            }
        }

        @Override
        protected void onSuccess(PdfPageRenderer.PageResult output)
        {
            // A null result, from cancellation, leaves the state untouched.
            if (output != null)
            {
                RectF totalSize = output.getSize();
                PdfPageRenderer.this.pageWidth = totalSize.width();
                PdfPageRenderer.this.pageHeight = totalSize.height();
                PdfPageRenderer.this.thumbnail = output.getBitmap();
                PdfPageRenderer.this.pageReady = PdfPageRenderer.this.pageWidth > 0.0f && PdfPageRenderer.this.pageHeight > 0.0f;
                PdfPageRenderer.this.listener.onRenderUpdated();
            }
        }

        @Override
        protected void onFinally()
        {
            // Runs whatever the outcome, so loadPageSize can start another task if the page never
            // became ready.
            PdfPageRenderer.this.pageSizeTask = null;
        }
    }

    /**
     * Called after tiles are applied or after the page size loads.
     */
    public interface RenderListener
    {
        void onRenderUpdated();
    }

    /**
     * Opens the PDF again for every task run: it resolves the source to a file, opens it
     * read-only, creates a PdfiumCore and document, and opens the page. A pointer of -1 is raised
     * as an IOException, and the document and descriptor are closed in finally even on failure.
     */
    private abstract class PdfAsyncTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result>
    {
        protected final int pageIndex;

        protected PdfAsyncTask(int pageIndex)
        {
            this.pageIndex = pageIndex;
        }

        @Override
        protected final Result runInBackground(Params... params) throws IOException
        {
            // Stays null if the task was cancelled before it started.
            Result result = null;
            if (!isCancelled())
            {
                // Priority 1 is Thread.MIN_PRIORITY and 10 is THREAD_PRIORITY_BACKGROUND, so
                // rendering yields to the UI thread.
                Thread.currentThread().setPriority(1);
                android.os.Process.setThreadPriority(10);
                ParcelFileDescriptor fileDescriptor = null;
                PdfDocument pdfDocument = null;
                PdfiumCore pdfiumCore = null;
                String documentName = null;
                try
                {
                    documentName = PdfPageRenderer.this.document.getResources().getContentProvider().resolvePath(PdfPageRenderer.this.pageInfo.getSource());
                    fileDescriptor = ParcelFileDescriptor.open(new File(documentName), ParcelFileDescriptor.MODE_READ_ONLY);
                    pdfiumCore = new PdfiumCore(PdfPageRenderer.this.document.getSettings().getContext());
                    pdfDocument = pdfiumCore.newDocument(fileDescriptor);
                    LOG.debug("Open document {}", documentName);
                    long pdfPagePointer = pdfiumCore.openPage(pdfDocument, this.pageIndex);
                    if (pdfPagePointer == -1L)
                    {
                        throw new IOException("Could not open pdf, ptr " + pdfPagePointer);
                    }
                    LOG.debug("Opened document {}, perform doWithPageContext params: {}", documentName, params);
                    result = this.doWithPageContext(pdfiumCore, pdfDocument, documentName, this.pageIndex, params);
                }
                finally
                {
                    LOG.debug("Close document {}", documentName);
                    if (pdfiumCore != null && pdfDocument != null)
                    {
                        pdfiumCore.closeDocument(pdfDocument);
                    }
                    if (fileDescriptor != null)
                    {
                        try
                        {
                            fileDescriptor.close();
                        } catch (IOException ignored)
                        {
                        }
                    }
                }
            }
            return result;
        }

        protected abstract Result doWithPageContext(PdfiumCore pdfiumCore, PdfDocument pdfiumPdfDocument, String assetPath, int pageIndex, Params... params);
    }

    /**
     * Carries the page size and optional preview from the background work to onSuccess.
     */
    private static class PageResult
    {
        private final RectF size;

        private final Bitmap bitmap;

        PageResult(RectF size, Bitmap bitmap)
        {
            this.size = size;
            this.bitmap = bitmap;
        }

        public RectF getSize()
        {
            return this.size;
        }

        public Bitmap getBitmap()
        {
            return this.bitmap;
        }
    }
}
