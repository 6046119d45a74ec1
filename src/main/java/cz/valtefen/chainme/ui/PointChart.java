/*
 * Draws point series into an off-screen pixmap and shows the result as a texture inside an image
 * cell. Values are collected into a current series with addValue and finishSerie, or whole series
 * are added with addSerie. Adding values or series, clearing and changing the background set a
 * dirty flag. On the next draw, update rescales each series to the pixmap height and fills the
 * background, and renderChart plots every value with that series' point renderer and colour, then
 * replaces the cached texture. The x axis is refitted to each series' own x range, while y
 * positions use the series' scale and, when equalizing, its minimum.
 */
package cz.valtefen.chainme.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import cz.valtefen.chainme.ChainMe;

/**
 * Point chart with support for custom renderers.
 */
public class PointChart extends Table {
    /**
     * Filled over the whole pixmap before each render; it starts fully transparent, so whatever
     * lies behind the chart shows through.
     */
    protected Color backgroundColor = new Color(Color.CLEAR);
    /**
     * Series i is drawn with seriesColor[i], cycling when there are more series than colours.
     */
    public Color[] seriesColor = { new Color(Color.LIME), new Color(Color.ORANGE), new Color(Color.SKY), new Color(Color.RED)};

    /**
     * Cleared by update; draw only rebuilds the texture while it is set, so each batch of changes
     * costs one render rather than one per frame.
     */
    private boolean dirty = false;
    /**
     * Owned by this chart: the previous texture is disposed on every render and again in dispose.
     */
    private Texture chartTexture = null;
    private Image innerImage;
    /**
     * Fixed-size canvas reused by every render; its width and height set the pixel extent of both
     * axes.
     */
    private Pixmap chartPixmap;
    protected Array<ChartData> series = new Array<ChartData>();
    /**
     * Series being built by addValue and the helper setters; it joins the drawn series only
     * through finishSerie.
     */
    private ChartData currentData = new ChartData();

    /**
     * Both axes are shared by all series, and renderChart refits the x range per series, so one
     * series' x positions don't depend on another's.
     */
    public AxisMode xAxis = new LinearAxis();
    public AxisMode yAxis = new InvertedAxis();

    /**
     * Reused by getPosition, so the returned vector is overwritten by the next call.
     */
    private final Vector2 temporaryPoint = new Vector2();


    public PointChart(int width, int height) {
        chartPixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        buildUI();
    }


    private void buildUI() {
        innerImage = new Image();
        add(innerImage);
    }

    /**
     * Add value to current series.
     * @param x
     * @param y
     */
    public void addValue(float x, float y) {
        // The series tracks its own min and max as values arrive.
        currentData.add(x, y);
        dirty = true;
    }

    /**
     * Finalize current series and start new one.
     * @return
     */
    public ChartData finishSerie() {
        ChartData returnValue = currentData;
        if(returnValue.values.size == 0) {
            // An empty series is still added after this warning.
            ChainMe.log("WARNING: adding empty chart data!");
        }
        series.add(currentData);
        // The fresh series starts with the default renderer, scale and equalize setting, so the
        // helper setters must be called again for each new series.
        currentData = new ChartData();
        return returnValue;
    }

    public void addSerie(ChartData data) {
        series.add(data);
        dirty = true;
    }

    public void addSerie(ChartData ... data) {
        // Series are appended in the given order, and their index decides their colour.
        series.addAll(data);
        dirty = true;
    }

    public void clearData() {
        // Only the stored series are removed; the current series being built keeps its values.
        series.clear();
        dirty = true;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        dirty = true;
    }

    public void update() {
        // Skipping keeps the cached texture; to force a redraw, first change something that sets
        // dirty.
        if(!dirty) {
            ChainMe.log("chart not dirty! rendering skipped.");
            return;
        }

        //calculate auto chartScale.
        for(ChartData data : series) {
            // Each series computes its own y scale from the pixmap height, so series with
            // different maxima each fill the chart height.
            data.autoScale(chartPixmap.getHeight());
        }

        chartPixmap.setColor(backgroundColor);
        chartPixmap.fill();
        renderChart();
        dirty = false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Rendering is deferred until the actor is drawn, so several changes between frames cause
        // one rebuild.
        if(dirty) {
            update();
        }
        super.draw(batch, parentAlpha);
    }

    public Vector2 getPosition(float x, float y, ChartData data) {
        return temporaryPoint.set(getPositionX(x, data), getPositionY(y, data));
    }

    /**
     * The series argument is not used; x depends only on the x axis range set for the series being
     * rendered.
     */
    public int getPositionX(float x, ChartData data) {
        return xAxis.getPosition(x, chartPixmap.getWidth());
    }

    public int getPositionY(float y, ChartData data) {
        // Example: with equalize on and values 70..90, a height of 300 and padding 50 give a scale
        // of 12.5; the value 90 becomes 20 × 12.5 = 250, which the inverted axis (minimum at its
        // default 0) maps to row 50, leaving the padding above the top point.
        y = data.equalize ? y - data.min.y : y;
        return yAxis.getPosition(data.autoScaleY * y, chartPixmap.getHeight());
    }

    public int getPositionYNotInverted(float y, ChartData data) {
        y = data.equalize ? y - data.min.y : y;
        // With the inverted y axis and a length of 0, the negation yields the scaled value itself,
        // measured upward from zero instead of downward from the top.
        return -yAxis.getPosition(data.autoScaleY * y, 0);
    }


    private void renderChart() {
        for(int i = 0; i< series.size; i++) {
            ChartData data = series.get(i);
            // Set before plotting, so renderers that don't pick their own colour draw in the
            // series colour; a BarRenderer with barColors overrides it.
            chartPixmap.setColor(seriesColor[i % seriesColor.length]);
            yAxis.reset();
            // Clears per-series renderer state, such as a line's previous point or a bar colour
            // cycle.
            data.pointRenderer.reset();
            // Infinite starting values let the first value set both ends of the range.
            xAxis.minMax.set(Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY);

            //compute the x range of the series for the x axis
            for(int v=0; v<data.values.size; v++) {
                Value value = data.values.get(v);
                // Example: x values 1, 5, 3 give the range 1..5, so LinearAxis puts 1 at pixel 0
                // and 5 at the pixmap width.
                xAxis.minMax.x = Math.min(value.x, xAxis.minMax.x);
                xAxis.minMax.y = Math.max(value.x, xAxis.minMax.y);
            }

            for(int v=0; v<data.values.size; v++) {
                Value value = data.values.get(v);
                // Values are plotted in stored order, which matters for connected lines; call sort
                // on the series first to plot in x order.
                data.pointRenderer.render(getPositionX(value.x, data), getPositionY(value.y, data), chartPixmap);
            }
        }

        // The old texture is freed before it is replaced, so repeated renders don't accumulate
        // textures.
        if(chartTexture != null) {
            chartTexture.dispose();
        }
        chartTexture = new Texture(chartPixmap);
        chartTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // A new drawable points the image at the new texture, and invalidateHierarchy lets the
        // table lay out again if its size changed.
        innerImage.setDrawable(new TextureRegionDrawable(new TextureRegion(chartTexture)));
        innerImage.invalidateHierarchy();
        ChainMe.log("Chart rendered and cached.");
    }

    /**
     * Frees the pixmap and the last texture. The chart can't be drawn afterwards.
     */
    public void dispose() {
        chartPixmap.dispose();
        if(chartTexture != null) {
            chartTexture.dispose();
        }
    }

    public void setPointRenderer(PointRenderer pointRenderer) {
        // Applies only to the current series; finished series keep their own renderers.
        currentData.pointRenderer = pointRenderer;
    }

    /*Helper methods for simple chart data manipulation*/
    public void setChartScale(float scale) {
        // Multiplies the current series' automatic y scale; for example, 0.5 uses half of the free
        // height.
        currentData.yScale = scale;
    }

    public void setEqualize(boolean value) {
        currentData.setEqualize(value);
    }

    public ChartData getCurrentSeries() {
        return currentData;
    }

    /**
     * Class definition for single series containing complete data.
     */
    public static class ChartData {
        /**
         * Bounds of the values added through add, seeded by the first value so no sentinel values
         * are needed.
         */
        private final Vector2 min = new Vector2(),
                max = new Vector2();
        private PointRenderer pointRenderer = new PixelRenderer();
        /**
         * Pixels per y unit, recomputed by autoScale unless autoscaling is off, in which case it
         * keeps its last value (1 at first).
         */
        private float autoScaleY = 1;
        private boolean autoscaling = true;
        private boolean equalize = false;
        public float yScale = 1f;
        /**
         * Pixels that autoScale keeps free above the tallest point.
         */
        public float padding = 50;
        /**
         * Public, so values added to it directly skip the min and max tracking done in add.
         */
        public Array<Value> values;

        public ChartData() {
            values = new Array<Value>();
        }

        public void add(float x, float y) {
            if(values.size == 0) {
                min.set(x, y);
                max.set(x, y);
            }

            min.x = Math.min(x, min.x);
            min.y = Math.min(y, min.y);
            max.x = Math.max(x, max.x);
            max.y = Math.max(y, max.y);
            values.add(new Value(x, y));
        }

        public void autoScale(int height) {
            if(autoscaling) {
                if(!equalize) {
                    // Example: height 300, padding 50, max y 20 and yScale 1 give 250 / 20 = 12.5
                    // px per unit, so the largest value lands 250 px up.
                    autoScaleY = (height - padding) / max.y * yScale;
                } else {
                    // The equalized scale spans only max minus min, so the series' range, rather
                    // than zero to max, fills the height.
                    autoScaleY = (height - padding) / (max.y - min.y) * yScale;
                }
            }
        }

        public void sort() {
            // Sorts by x through Value.compareTo; the tracked min and max are unaffected.
            values.sort();
        }

        public float rangeX() {
            // Uses the last and first stored values, so it equals the x span only once the values
            // are sorted.
            return values.size == 0 ? 0 : values.peek().x - values.first().x;
        }

        public void setPointRenderer(PointRenderer pointRenderer) {
            this.pointRenderer = pointRenderer;
        }

        public boolean isAutoscaling() {
            return autoscaling;
        }

        public void setAutoscaling(boolean autoscaling) {
            this.autoscaling = autoscaling;
        }

        public boolean isEqualize() {
            return equalize;
        }

        public void setEqualize(boolean equalize) {
            this.equalize = equalize;
        }
    }

    //x - y value pairs
    public static class Value implements Comparable<Value> {
        public float x, y;

        public Value() {
        }

        public Value(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public int compareTo(Value o) {
            // Orders by x alone, so values with equal x and different y compare as equal.
            return Float.compare(x, o.x);
        }
    }

    public static abstract class PointRenderer {
        public abstract void render(int x, int y, Pixmap pixmap);

        /**
         * Called before each series is rendered.
         */
        public void reset() {
        }
    }

    public static class PixelRenderer extends PointRenderer {
        public void render(int x, int y, Pixmap pixmap) {
            pixmap.drawPixel(x, y);
        }
    }

    /**
     * Renders each point as a circle, optionally filled.
     */
    public static class CirclePointRenderer extends PointRenderer {
        public static final int DEFAULT_RADIUS = 2;
        /**
         * Radius in pixels around the point.
         */
        public int radius = DEFAULT_RADIUS;
        public boolean filled = false;

        public void render(int x, int y, Pixmap pixmap) {
            if(filled) {
                pixmap.fillCircle(x, y, radius);
            } else {
                pixmap.drawCircle(x, y, radius);
            }
        }
    }

    public static class BarRenderer extends PointRenderer {
        public static final int DEFAULT_WIDTH = 20;
        public int width = DEFAULT_WIDTH;

        public Color[] barColors;
        private int colorsIndex = 0;

        public void render(int x, int y, Pixmap pixmap) {
            if(barColors != null && barColors.length > 0) {
                // reset() restarts the color cycle, so a re-render gives each bar the same color.
                pixmap.setColor(barColors[colorsIndex]);
                colorsIndex = (colorsIndex + 1) % barColors.length;
            }
            // Each bar runs from the point down to the bottom edge of the pixmap and extends width
            // pixels to the right of its scaled x.
            pixmap.fillRectangle((int)(x * 0.93f), y, width, pixmap.getHeight() - y);
        }

        public void reset() {
            colorsIndex = 0;
        }
    }

    public static class LineBarRenderer extends PointRenderer {
        public void render(int x, int y, Pixmap pixmap) {
            // Draws a vertical line from the bottom edge up to the point.
            pixmap.drawLine(x, pixmap.getHeight(), x, y);
        }
    }

    public static class ConnectedLineRenderer extends PointRenderer {
        private int prevX;
        private int prevY;
        private boolean firstCall = true;

        /**
         * Optional renderer drawn only at the first point of each series.
         */
        public PointRenderer startMarker = null;

        public void render(int x, int y, Pixmap pixmap) {
            // reset() sets firstCall again, so a new render never joins the last render's points.
            if(firstCall) {
                prevX = x;
                prevY = y;
                firstCall = false;

                if(startMarker != null) {
                    startMarker.render(x, y, pixmap);
                }
            } else {
                // Each later point is joined to the previous one, so the points form a polyline in
                // stored order.
                pixmap.drawLine(prevX, prevY, x, y);
                prevX = x;
                prevY = y;
            }
        }

        public void reset() {
            firstCall = true;
        }
    }


    /**
     * Axis modes for X and Y usually distinct instances.
     */
    public static abstract class AxisMode {
        /**
         * x holds the axis minimum and y the maximum.
         */
        public Vector2 minMax = new Vector2();

        public void setAxisMinMax(float min, float max) {
            minMax.set(min, max);
        }

        public abstract int getPosition(float value, int chartLength);
        public abstract void reset();
    }


    //specific axis modes
        public static class LinearAxis extends AxisMode {
            @Override
            public int getPosition(float value, int chartLength) {
                // Example: a range of 1..5 and a value of 3 give p = 0.5, so on a 400 px chart the
                // point lands at pixel 200.
                float p = (value - minMax.x) / (minMax.y - minMax.x);
                return (int) MathUtils.lerp(0, chartLength, p);
            }

            @Override
            public void reset() {
            }
        }

        /**
         * Scales values by a fixed pixel width.
         */
        public static class IncrementalAxis extends AxisMode {
            int width = 100;

            public IncrementalAxis() {
            }

            public int getPosition(float value, int chartLength) {
                // Ignores both the chart length and the range: a value of 2 with width 100 lands
                // at pixel 200.
                return (int) (width * value);
            }

            public void reset() {
            }
        }

        public static class InvertedAxis extends AxisMode {
            public int getPosition(float value, int chartLength) {
                // Flips the axis so that larger values sit higher: with a length of 300 and a
                // minimum of 0, the value 250 maps to row 50.
                return (int) ( chartLength - (value - minMax.x));
            }

            public void reset() {
            }
        }
}
