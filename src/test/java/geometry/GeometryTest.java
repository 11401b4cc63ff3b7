/*
 * Tests for Point's double and float variants and for Transform2D. They check equality and hashing
 * across precisions and signed zeros, clone independence, and how concatenation orders transforms.
 * They also cover the type flags, whether those flags survive serialization, and point transforms
 * whose source and destination regions overlap in one array.
 */
package geometry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class GeometryTest {

    /**
     * Builds the point through setLocation rather than a constructor, so that path is exercised in
     * every test that uses it.
     */
    private static Point.DoublePoint at(double x, double y) {
        Point.DoublePoint point = new Point.DoublePoint();
        point.setLocation(x, y);
        return point;
    }

    @Test
    public void pointsMoveCloneCompareAndHash() {
        Point.DoublePoint p = at(1.5, -2);
        Point.FloatPoint q = new Point.FloatPoint(1.5f, -2f);
        // 1.5 and -2 are exact in float, so the float and double points compare equal in both
        // directions and hash alike.
        assertEquals(p, q);
        assertEquals(q, p);
        assertEquals(p.hashCode(), q.hashCode());

        Point copy = (Point) p.clone();
        assertNotSame(p, copy);
        p.setLocation(3, 4);
        // Moving the original left the clone unchanged, so the clone holds its own coordinates.
        assertEquals(at(1.5, -2), copy);
        assertNotEquals(p, copy);
        assertEquals("geometry.Point$DoublePoint[x=3.0,y=4.0]", p.toString());

        assertEquals(at(0.0, -0.0), at(-0.0, 0.0));
        assertEquals(at(0.0, -0.0).hashCode(), at(-0.0, 0.0).hashCode());
        // Swapping x and y changes the hash, so coordinate order feeds into it.
        assertNotEquals(at(1, 2).hashCode(), at(2, 1).hashCode());
        // A float point rounds what it is given.
        q.setLocation(0.1, 0);
        // 0.1 has no exact float value, so the stored float differs from the double 0.1.
        assertNotEquals(at(0.1, 0), q);
    }

    @Test
    public void transformsConcatenateAndMovePoints() {
        Transform2D t = new Transform2D(1, 0, 0, 1, 10, 5);   // shift by (10, 5)
        // The argument is applied first, so a point p maps to 2p + (10, 5); for example (1, 1)
        // gives (12, 7) and (3, 0) gives (16, 5).
        t.concatenate(new Transform2D(2, 0, 0, 2, 0, 0));    // scale by 2 first
        double[] m = new double[6];
        t.getMatrix(m);
        // The last two entries hold the translation (10, 5), which the concatenation left
        // unscaled.
        assertArrayEquals(new double[]{2, 0, 0, 2, 10, 5}, m, 0);
        assertEquals(Transform2D.TYPE_TRANSLATION | Transform2D.TYPE_UNIFORM_SCALE, t.getType());
        assertFalse(t.isIdentity());

        float[] pts = {1, 1, 3, 0};
        t.transformFloats(pts, 0, pts, 0, 2);
        assertArrayEquals(new float[]{12, 7, 16, 5}, pts, 0);

        Point[] src = {at(1, 1), new Point.FloatPoint(3, 0)};
        Point[] dst = new Point[2];
        // Each destination point keeps the class of its source point: double stays double and
        // float stays float.
        t.transformPoints(src, 0, dst, 0, 2);
        assertEquals(at(12, 7), dst[0]);
        assertTrue(dst[0] instanceof Point.DoublePoint);
        assertTrue(dst[1] instanceof Point.FloatPoint);
        assertEquals(at(16, 5), dst[1]);

        // Equal values built from floats compare equal to the double-built transform and hash
        // alike.
        Transform2D same = new Transform2D(2f, 0f, 0f, 2f, 10f, 5f);
        assertEquals(t, same);
        assertEquals(t.hashCode(), same.hashCode());
        assertEquals(t, t.clone());
        assertTrue(new Transform2D().isIdentity());
        assertTrue(new Transform2D(1, 0, 0, 1, 0, 0).isIdentity());
        assertEquals("geometry.Transform2D[[2.0, 0.0, 10.0], [0.0, 2.0, 5.0]]", t.toString());
    }

    @Test
    public void typeFlagsNameTheTransform() {
        assertEquals(Transform2D.TYPE_GENERAL_SCALE, new Transform2D(2, 0, 0, 3, 0, 0).getType());
        assertEquals(Transform2D.TYPE_QUADRANT_ROTATION, new Transform2D(0, 1, -1, 0, 0, 0).getType());
        // A mirror across the y axis reports a flip together with a quadrant rotation.
        assertEquals(Transform2D.TYPE_FLIP | Transform2D.TYPE_QUADRANT_ROTATION,
                new Transform2D(-1, 0, 0, 1, 0, 0).getType());
        // A rotation by atan(4 / 3) scaled by 5
        assertEquals(Transform2D.TYPE_UNIFORM_SCALE | Transform2D.TYPE_GENERAL_ROTATION,
                new Transform2D(3, 4, -4, 3, 0, 0).getType());
        // A shear fits no narrower flag and reports the general type.
        assertEquals(Transform2D.TYPE_GENERAL_TRANSFORM, new Transform2D(1, 0, 1, 1, 0, 0).getType());
    }

    @Test
    public void deserializedTransformKeepsItsType() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new Transform2D(2, 0, 0, 2, 10, 5));
        }
        Transform2D back = (Transform2D) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The read-back transform reports the same flags as the one written, not identity.
        assertEquals(Transform2D.TYPE_TRANSLATION | Transform2D.TYPE_UNIFORM_SCALE, back.getType());
        assertFalse(back.isIdentity());
    }

    @Test
    public void equalsAndHashAgreeOnSignedZero() {
        Transform2D plus = new Transform2D(1, 0.0, 0.0, 1, 0, 0);
        // Signed zeros in the shear and translation entries must not affect equality or the hash.
        Transform2D minus = new Transform2D(1, -0.0, -0.0, 1, -0.0, 0);
        assertEquals(plus, minus);
        assertEquals(plus.hashCode(), minus.hashCode());
        assertNotEquals(plus, new Transform2D(1, 0, 0, 1, 0, 1));
        assertNotEquals(plus.hashCode(), new Transform2D(1, 0, 0, 1, 1, 0).hashCode());
    }

    @Test
    public void overlappingArraysAreTransformedFromTheEnd() {
        Transform2D shift = new Transform2D(1, 0, 0, 1, 1, 0);
        float[] pts = {0, 0, 1, 1, 2, 2, 0, 0};
        // Destination starts two floats past the source inside the same array, and each original
        // point is still shifted by (1, 0): (0,0)→(1,0), (1,1)→(2,1), (2,2)→(3,2), written from
        // index 2 on.
        shift.transformFloats(pts, 0, pts, 2, 3);
        assertArrayEquals(new float[]{0, 0, 1, 0, 2, 1, 3, 2}, pts, 0);

        float[] down = {9, 9, 0, 0, 1, 1};
        // Destination lies before the source: (0,0)→(1,0) and (1,1)→(2,1) fill indices 0 to 3, and
        // the last pair is left as it was.
        shift.transformFloats(down, 2, down, 0, 2);
        assertArrayEquals(new float[]{1, 0, 2, 1, 1, 1}, down, 0);
    }
}
