package geometry;

import hashing.HashAccumulator;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Аффинная трансформация между двумерной (x, y) координатой и результирующей
 * двумерной (x', y') координатой, которая выполняется согласно матрице 3х3
 * <pre>[  x']   [  m00&nbsp;m01&nbsp;m02  ]   [  x  ]
 * [  y'] = [  m10&nbsp;m11&nbsp;m12  ] * [  y  ]
 * [  1 ]   [    0&nbsp;&nbsp;&nbsp;0&nbsp;&nbsp;&nbsp;1  ]   [  1  ]</pre>
 */
public class Transform2D implements Cloneable, Serializable {
    /** 
     * Кэшированный тип преобразования (TYPE_UNKNOWN, если тип не известен).
     */
    transient int cachedType;

    /** 
     * Матрица трансформации.
     */
    double scaleY, scaleX, translateY, translateX, shearX, shearY;

    /**
     * Строит новую трансформацию, с единичной матрицей трансформации (identity).
     */
    public Transform2D() {
        // The matrix starts as identity, so the cached type can be set to TYPE_IDENTITY directly
        // instead of being worked out later.
        cachedType = TYPE_IDENTITY;
        scaleY = 1.0;
        scaleX = 1.0;
        translateY = 0.0;
        translateX = 0.0;
        shearX = 0.0;
        shearY = 0.0;
    }

    /**
     * Строит новую трансформацию из 6 элементов двух строк матрицы (row
     * matrix).
     * @param m00 X-координата масштабного множителя 3x3
     * @param m10 Y-координата сдвигового множителя 3x3
     * @param m01 X-координата сдвигового множителя 3x3
     * @param m11 Y-координата масштабного множителя 3x3
     * @param m02 X-координата смещения 3x3
     * @param m12 Y-координата смещения 3x3
     */
    public Transform2D(double m00, double m10, double m01, double m11, double m02, double m12) {
        // Arguments come column by column (m00, m10, m01, m11, m02, m12), the same order getMatrix
        // writes, so a six-element array from getMatrix maps back onto these parameters. The type
        // is left TYPE_UNKNOWN and computed by getType on demand.
        cachedType = TYPE_UNKNOWN;
        scaleX = m00;
        shearY = m10;
        shearX = m01;
        scaleY = m11;
        translateX = m02;
        translateY = m12;
    }

    /**
     * Строит новую трансформацию из 6 элементов двух строк матрицы трансформации (row
     * matrix).
     * @param m00 X-координата масштабного множителя 3x3
     * @param m10 Y-координата сдвигового множителя 3x3
     * @param m01 X-координата сдвигового множителя 3x3
     * @param m11 Y-координата масштабного множителя 3x3
     * @param m02 X-координата смещения 3x3
     * @param m12 Y-координата смещения 3x3
     */
    public Transform2D(float m00, float m10, float m01, float m11, float m02, float m12) {
        cachedType = TYPE_UNKNOWN;
        // Each float widens to double exactly, so no precision is lost here.
        scaleX = m00;
        shearY = m10;
        shearX = m01;
        scaleY = m11;
        translateX = m02;
        translateY = m12;
    }

    /**
     * Строит новую трансформацию, которая является копией трансформации переданной
     * в качестве параметра.
     * @param tx Трансформация, которая будет скопирована.
     */
    public Transform2D(Transform2D tx) {
        // The cached type is copied along with the matrix, so the copy reports the same type
        // without recomputing it.
        cachedType = tx.cachedType;
        scaleX = tx.scaleX;
        shearY = tx.shearY;
        shearX = tx.shearX;
        scaleY = tx.scaleY;
        translateX = tx.translateX;
        translateY = tx.translateY;
    }

    /**
     * Соединяет две трансформации путём умножения их матриц и
     * записывает результат в эту Transform2D.
     * @param tx Трансформация, которая соединяется с данной.
     */
    public void concatenate(Transform2D tx) {
        // multiply(tx, this) gives the transform that applies tx first and then the old value of
        // this. Example: tx translates by (1, 0) and this scales by 2; point (0, 0) goes to (1,
        // 0), then to (2, 0), and the result has m02 = 2 * 1 = 2. The result's cached type is
        // TYPE_UNKNOWN.
        setFrom(multiply(tx, this));
    }

    /**
     * Записывает состояние трансформации в массив в
     * следующем порядке:
     * <ol start = "0">
     * <li value="0">
     * m00 (x масштабирование)
     * <li value="1">
     * m10 (y сдвиг)
     * <li value="2">
     * m01 (x сдвиг)
     * <li value="3">
     * m11 (y масштабирование)
     * <li value="4">
     * m02 (x смещение), если длина массива больше 4
     * <li value="5">
     * m12 (y смещение), если длина массива больше 4
     * </ol>
     * @param flatmatrix Массив в который записывается результат трансформации.
     */
    public void getMatrix(double[] flatmatrix) {
        // The array needs at least four elements. With exactly five, element 4 is written and then
        // index 5 throws ArrayIndexOutOfBoundsException.
        flatmatrix[0] = scaleX;
        flatmatrix[1] = shearY;
        flatmatrix[2] = shearX;
        flatmatrix[3] = scaleY;
        if (flatmatrix.length > 4) {
            flatmatrix[4] = translateX;
            flatmatrix[5] = translateY;
        }
    }

    // Constants indicating various combinations of matrix flags
    static final int TYPE_UNKNOWN = -1;
    /**
     * Each flag is a separate bit, so getType can OR them together. TYPE_UNKNOWN (-1) is never
     * built from these flags.
     */
    static final int TYPE_IDENTITY = 0;
    static final int TYPE_TRANSLATION = 1;
    static final int TYPE_UNIFORM_SCALE = 2;
    static final int TYPE_GENERAL_SCALE = 4;
    static final int TYPE_FLIP = 64;
    static final int TYPE_QUADRANT_ROTATION = 8;
    static final int TYPE_GENERAL_ROTATION = 16;
    static final int TYPE_GENERAL_TRANSFORM = 32;

    /**
     * Возвращает тип этой трансформации в виде битовой маски флагов TYPE_*.
     * Вычисленный тип не сохраняется в кэше.
     */
    public int getType() {
        // The fields are package-visible, so any code that writes them directly must set
        // cachedType to TYPE_UNKNOWN, or this returns a stale type.
        int type = cachedType;
        if (type != TYPE_UNKNOWN) {
            return type;
        }
        // This is the dot product of the columns (m00, m10) and (m01, m11). When it is not zero
        // the axes are not perpendicular, and no finer flags apply.
        if (scaleX * shearX + shearY * scaleY != 0) {
            return TYPE_GENERAL_TRANSFORM;
        }
        type = TYPE_IDENTITY;
        if (!(translateX == 0.0 && translateY == 0.0)) {
            type |= TYPE_TRANSLATION;
        }
        if (!(scaleX == 1.0 && scaleY == 1.0 && shearX == 0.0 && shearY == 0.0)) {
            // A negative determinant means the transform mirrors. Example: m00 = -1 and m11 = 1
            // give -1, so TYPE_FLIP is set.
            if (scaleX * scaleY - shearX * shearY < 0.0) {
                type |= TYPE_FLIP;
            }
            double M00 = scaleX;
            double M01 = shearX;
            double M10 = shearY;
            double M11 = scaleY;
            // Squared column lengths are compared, which avoids a square root. Scale 2 on both
            // axes gives 4 and 4, so TYPE_UNIFORM_SCALE is set. All comparisons are exact, so
            // rounding in computed entries can change the flags.
            double scale2 = M00 * M00 + M10 * M10;
            if (scale2 != M01 * M01 + M11 * M11) {
                type |= TYPE_GENERAL_SCALE;
            } else if (scale2 != 1.0) {
                type |= TYPE_UNIFORM_SCALE;
            }
            // Multiples of 90 degrees are either both diagonal entries zero, or an axis-aligned
            // matrix with a negative diagonal entry. The mirror m00 = -1, m11 = 1 therefore yields
            // TYPE_FLIP | TYPE_QUADRANT_ROTATION = 72.
            if ((M00 == 0.0 && M11 == 0.0) || ((M10 == 0.0 && M01 == 0.0) && (M00 < 0.0 || M11 < 0.0))) {
                type |= TYPE_QUADRANT_ROTATION;
            } else if (M01 != 0.0 || M10 != 0.0) {
                type |= TYPE_GENERAL_ROTATION;
            }
        }
        return type;
    }

    /**
     * The cached type is not serialized, so it is worked out again after reading.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        cachedType = TYPE_UNKNOWN;
    }

    /**
     * Returns a clone of this <code>Transform2D</code> object.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // this shouldn't happen, since we are Cloneable
            throw new InternalError();
        }
    }

    /**
     * Проверяет, является ли трансформация единичной (тождественной).
     */
    public boolean isIdentity() {
        return (getType() == TYPE_IDENTITY);
    }

    /**
     * Возвращает произведение двух матриц.
     * @param tx1 матрица, на которую будет умножена другая матрица.
     * @param tx2 матрица, которая будет умножена на переданную в качестве первого параметра.
     */
    Transform2D multiply(Transform2D tx1, Transform2D tx2) {
        // The constructor arguments are in column order. The result applies tx1 first, then tx2,
        // and is a new object, so neither argument is changed.
        return new Transform2D(tx1.scaleX * tx2.scaleX + tx1.shearY * tx2.shearX, tx1.shearY * tx2.scaleY + tx1.scaleX * tx2.shearY, tx1.shearX * tx2.scaleX + tx1.scaleY * tx2.shearX, tx1.scaleY * tx2.scaleY + tx1.shearX * tx2.shearY, tx2.translateX + (tx2.scaleX * tx1.translateX + tx2.shearX * tx1.translateY), tx1.translateX * tx2.shearY + tx1.translateY * tx2.scaleY + tx2.translateY);
    }

    /**
     * Возвращает <code>true</code> если данный объект <code>Transform2D</code>
     * равен переданному объекту Transform2D.
     * @param obj Трансформация, которая сравнивается с данной <code>Transform2D</code>
     * @return <code>true</code>, если все элементы матриц равны; <code>false</code>
     * в противном случае.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Transform2D) {
            Transform2D other = (Transform2D) obj;
            // Doubles are compared with ==, so 0.0 equals -0.0, and a matrix holding NaN equals
            // only itself, through the identity check above. cachedType takes no part.
            return (scaleX == other.scaleX && shearX == other.shearX && translateX == other.translateX && shearY == other.shearY && scaleY == other.scaleY && translateY == other.translateY);
        }
        return false;
    }

    /**
     * Задаёт значения матрицы трансформации Transform2D числами переданными в качестве параметров.
     * Коэффициенты матрицы трансформации:
     * <pre>[  m00&nbsp;m01&nbsp;m02  ]
     * [  m10&nbsp;m11&nbsp;m12  ]
     *     [&nbsp;&nbsp;&nbsp;0&nbsp;&nbsp;&nbsp;0&nbsp;&nbsp;&nbsp;1  ]</pre>
     * @param m00 X-координата масштабного множителя 3x3.
     * @param m10 Y-координата сдвигового множителя 3x3.
     * @param m01 X-координата сдвигового множителя 3x3.
     * @param m11 Y-координата масштабного множителя 3x3.
     * @param m02 X-координата смещения 3x3.
     * @param m12 Y-координата смещения 3x3.
     */
    public void setTransform(double m00, double m10, double m01, double m11, double m02, double m12) {
        cachedType = TYPE_UNKNOWN;
        scaleX = m00;
        shearY = m10;
        shearX = m01;
        scaleY = m11;
        translateX = m02;
        translateY = m12;
    }

    /**
     * Задаёт значения матрицы трансформации Transform2D значениями полученными от
     * матрицы Transform2D переданной в качетсве параметра.
     * @param tx Трансформация, от которой получаются координаты для данной трансформации 
     */
    public void setFrom(Transform2D tx) {
        cachedType = tx.cachedType;
        setTransform(tx.scaleX, tx.shearY, tx.shearX, tx.scaleY, tx.translateX, tx.translateY);
    }

    /**
     * Преобразует точки, заданные парами координат (x, y) в массиве float.
     * Если исходный и результирующий массивы совпадают и области перекрываются,
     * точки обрабатываются с конца.
     * @param src Массив для трансформации
     * @param srcOff Смещение первой точки в исходном массиве
     * @param dst Массив, который является результатом трансформации.
     * @param dstOff Смещение первой точки в результирующем массиве
     * @param numPts Количество точек
     */
    public void transformFloats(float[] src, int srcOff, float[] dst, int dstOff, int numPts) {
        int step = 2;
        // Only when dst overlaps src from above would a forward walk overwrite points not yet
        // read, so the walk then starts at the last point. Example: srcOff 0, dstOff 2, numPts 3
        // start at offsets 4 and 6 with step -2.
        if (src == dst && srcOff < dstOff && dstOff < srcOff + 2 * numPts) {
            srcOff = srcOff + 2 * numPts - 2;
            dstOff = dstOff + 2 * numPts - 2;
            step = -2;
        }
        // Zero or negative numPts runs no iterations.
        while (--numPts >= 0) {
            // Both coordinates are read before either output is written, so a point transformed in
            // place with srcOff == dstOff stays correct.
            double x = src[srcOff + 0];
            double y = src[srcOff + 1];
            dst[dstOff + 0] = (float) (scaleX * x + shearX * y + translateX);
            dst[dstOff + 1] = (float) (x * shearY + y * scaleY + translateY);
            srcOff += step;
            dstOff += step;
        }
    }

    /**
     * Возвращает хэш-код для этой трансформации.
     */
    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, and not cachedType.
        HashAccumulator ha = new HashAccumulator();
        ha.append(scaleX);
        ha.append(shearX);
        ha.append(translateX);
        ha.append(shearY);
        ha.append(scaleY);
        ha.append(translateY);
        return ha.hashCode();
    }

    /**
     * Преобразует массив точек. Для пустых элементов результирующего массива
     * создаются новые точки: DoublePoint для исходной DoublePoint, иначе FloatPoint.
     * @param srcPts Массив для трансформации
     * @param srcOff Индекс первой исходной точки
     * @param dstPts Массив, который является результатом трансформации.
     * @param dstOff Индекс первой результирующей точки
     * @param numPts Количество точек
     */
    public void transformPoints(Point[] srcPts, int srcOff, Point[] dstPts, int dstOff, int numPts) {
        while (--numPts >= 0) {
            Point src = srcPts[srcOff++];
            // Coordinates are read before dst is written, so src and dst may be the same Point
            // object.
            double x = src.getX();
            double y = src.getY();
            Point dst = dstPts[dstOff];
            // A non-null destination keeps its own class, so a FloatPoint target rounds the result
            // to float even for a DoublePoint source.
            if (dst == null) {
                if (src instanceof Point.DoublePoint) {
                    dst = new Point.DoublePoint();
                } else {
                    dst = new Point.FloatPoint();
                }
                dstPts[dstOff] = dst;
            }
            dst.setLocation(x * scaleX + y * shearX + translateX, x * shearY + y * scaleY + translateY);
            dstOff++;
        }
    }

    /**
     * Переопределённый метод для возвращения строкового представления объекта <code>Transform2D</code>.
     */
    @Override
    public String toString() {
        // Printed row by row (m00 m01 m02, then m10 m11 m12), unlike the column order used by the
        // constructors and getMatrix.
        return (Transform2D.class.getName() + "[" + "[" + scaleX + ", " + shearX + ", " + translateX + "], " + "[" + shearY + ", " + scaleY + ", " + translateY + "]]");
    }
}
