/*
 * Shows per-hole statistics for one course as a scrollable column of boxes, one per hole. The
 * constructor fetches the course's result from the controller by course name. buildUI runs once on
 * the base screen's first show and creates a HoleBox for each hole index from 0 up to the hole
 * count; every box reads that same result. Each box owns a PointChart, so dispose walks the list
 * and disposes every box's chart itself before the base class disposes the stage.
 */
package cz.valtefen.chainme.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import cz.valtefen.chainme.ApplicationController;
import cz.valtefen.chainme.ChainMe;
import cz.valtefen.chainme.discgolf.Course;
import cz.valtefen.chainme.discgolf.ScoreCard;
import cz.valtefen.chainme.discgolf.Statistics;
import cz.valtefen.chainme.discgolf.Statistics.CourseResult.ShotType;
import cz.valtefen.chainme.ui.PointChart;

public class CourseGraphScreen extends DefaultScreen {

    Table list;
    ScrollPane scrollPane;
    Label top;

    Statistics.CourseResult statistics;
    Course course;

    public CourseGraphScreen(ApplicationController controller, Course course) {
        super(controller);
        // Looked up by course name. HoleBox dereferences this result without a null check, so the
        // lookup has to return one.
        statistics = controller.getResultForCourse(course.getName());
        this.course = course;
    }

    @Override
    protected void buildUI() {
        setBackground(ChainMe.assets.background);

        top = new Label("Statistics for " + course.getName(), skin);

        list = new Table(skin);
        scrollPane = new ScrollPane(list);

        // Hole indices here are zero-based; HoleBox adds one only for the number it displays.
        for (int i = 0; i < course.getHoles(); i++) {
            list.add(new HoleBox(skin, i, statistics));
            list.row();
        }

        // Aligns the boxes to the top of the list, then packs so the scroll pane gets the list's
        // full size.
        list.top();
        list.pack();

        rootTable.add(top).row();
        rootTable.add(scrollPane);
    }

    @Override
    protected void createBehaviour() {

    }

    @Override
    public void dispose() {
        // Only HoleBox instances are added to list, so the cast holds for every child. Charts are
        // disposed here explicitly, then the stage through super.
        for (Actor holeBox : list.getChildren()) {
            ((HoleBox) holeBox).chart.dispose();
        }
        super.dispose();
    }

    /**
     * One block per hole: a side column with image, number and three text labels next to a chart,
     * and a bar image below that spans both columns.
     */
    protected static class HoleBox extends Table {

        int hole;
        Statistics.CourseResult statistics;

        Image holeImage;
        Image chartBar;

        Label number, average, bestworst, totalThrows;

        PointChart chart;

        public HoleBox(Skin skin, int hole, Statistics.CourseResult stats) {
            super(skin);

            this.hole = hole;
            statistics = stats;
            System.out.println("stats: " + stats.holeResults);

            holeImage = new Image(ChainMe.assets.createSprite("catcher"));
            chartBar = new Image(ChainMe.assets.createSprite("chart_bar"));

            // The displayed number is one-based, so hole index 0 shows as 1.
            number = new Label(String.valueOf(hole + 1), ChainMe.assets.styles.largeFontStyle);
            average = new Label("average: [SKY]" + stats.getAvgForHole(hole), skin);
            bestworst = new Label("best/worst: " + stats.getMinMaxForHole(hole), skin);
            totalThrows = new Label("total throws: [GRAY]" + stats.getTotalThrowsCount(hole), skin);

            chart = new PointChart(460, 300);

            PointChart.BarRenderer renderer = new PointChart.BarRenderer();
            // One color per bar, in the same order as the five shot-type counts added below: ace,
            // birdie, par, bogey, then worse than bogey.
            renderer.barColors = new Color[]{Color.WHITE, Color.LIME, Color.GOLD, Color.ORANGE, Color.FIREBRICK};

            chart.setPointRenderer(renderer);
            chart.setBackgroundColor(new Color(.4f, .4f, .4f, .25f));

            // Results may cover fewer holes than the course. In that case the chart gets no
            // series, but it is still updated and packed below.
            if (stats.holeResults.length > hole) {

                // First series: x values 0 to 4 hold how many times each shot type was scored on
                // this hole, drawn as bars.
                chart.addValue(0, stats.holeResults[hole].shots[ShotType.ACE]);
                chart.addValue(1, stats.holeResults[hole].shots[ShotType.BIRDIE]);
                chart.addValue(2, stats.holeResults[hole].shots[ShotType.PAR]);
                chart.addValue(3, stats.holeResults[hole].shots[ShotType.BOGEY]);
                chart.addValue(4, stats.holeResults[hole].shots[ShotType.BOGEY_MORE]);

                chart.finishSerie();

                // Second series: one point per scorecard. x is the game's position in stats.cards
                // and y is its total score on this hole, so three cards give points at x 0, 1 and
                // 2.
                int game = 0;

                for (ScoreCard card : stats.cards) {
                    chart.addValue(game++, card.getTotalScoreForHole(hole));
                }

                PointChart.ChartData data = chart.finishSerie();
                // Only this series is switched to a connected line; the first series keeps the
                // chart-wide bar renderer.
                data.setPointRenderer(new PointChart.ConnectedLineRenderer());

                // Index 1 matches the second finished series, the per-game line.
                chart.seriesColor[1] = Color.LIGHT_GRAY;
            }

            // The chart is updated and packed before buildUI adds it, so it already has its size
            // when the box lays out.
            chart.update();
            chart.pack();

            buildUI();
        }

        private void buildUI() {

            Table side = new Table();

            // The side table has two columns: a 32-unit image and the hole number.
            side.add(holeImage).size(32);
            side.add(number).align(Align.left);
            side.row();
            // colspan 2 lets each text row span both the image and the number column above it.
            side.add(average).colspan(2).align(Align.left);
            side.row();
            side.add(bestworst).colspan(2).align(Align.left);
            side.row();
            side.add(totalThrows).colspan(2).align(Align.left);
            side.row();
            side.pack();

            add(side);
            add(chart);

            row();
            // Sits on its own row under the side table and the chart, right-aligned across both
            // columns.
            add(chartBar).colspan(2).align(Align.right);
            pack();
            padBottom(10);
        }
    }
}
