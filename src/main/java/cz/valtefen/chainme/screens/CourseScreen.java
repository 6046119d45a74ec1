/*
 * Screen for choosing a course: buildUI lays out a heading above an empty Tree inside the base
 * screen's root table. CourseNode wraps a course name label in a Tree.Node.
 */
package cz.valtefen.chainme.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;

import cz.valtefen.chainme.ApplicationController;
import cz.valtefen.chainme.discgolf.Course;
import cz.valtefen.chainme.discgolf.CourseFile;

public class CourseScreen extends DefaultScreen {

    Tree courseTree;

    public CourseScreen(ApplicationController controller) {
        super(controller);
    }

    @Override
    protected void buildUI() {

        courseTree = new Tree(skin);

        rootTable.add(new Label("Select course!", skin)).pad(20).row();
        rootTable.add(courseTree);
    }

    /**
     * Empties the tree before looping over the courses in the file.
     */
    private void buildTree(CourseFile file) {
        courseTree.clear();

        for (Course course : file.courses) {

        }
    }

    @Override
    protected void createBehaviour() {

    }

    private class CourseNode {

        final Tree.Node node;

        public CourseNode(Course course) {

            // The name label sits in a Table so the node's actor can take more content.
            Table table = new Table(skin);
            table.add(new Label(course.getName(), skin));

            node = new Tree.Node(table);
        }
    }
}
