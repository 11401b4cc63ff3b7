package geometry;

import hashing.HashAccumulator;

/**
 * Класс <code>Point</code> описывает двумерную точку.
 */
public abstract class Point implements Cloneable {

    /**
     * Данный класс строит новую точку
     */
    protected Point() {}

    /**
     * Возвращает X-координату этой точки в форме double.
     * @return X-координата этой <code>Point</code> в форме double.
     */
    public abstract double getX();

    /**
     * Возвращает Y-координату этой точки в форме double.
     * @return Y-координату этой <code>Point</code> в форме double.
     */
    public abstract double getY();

    /**
     * Устанавливает местоположение этой <code>Point</code> с заданными
     * значениями типа double.
     * @param x,&nbsp;y координаты нового местоположения <code>double</code>.
     */
    public abstract void setLocation(double x, double y);

    /**
     * Создаёт новую точку, являющейся копией данной.
     * @return     a clone of this instance.
     * @see        java.lang.Cloneable
     */
    public Object clone() {
        // Coordinates are primitives, so the shallow copy from Object.clone does not share state
        // with the original.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // this shouldn't happen, since we are Cloneable
            throw new InternalError();
        }
    }

    /**
     * Индикация равенства двух точек
     * Два объекта типа Point равны если их X-координаты равны и Y-координаты равны.
     * @param   obj   объект типа Point
     * @return <code>true</code> если объект, указанный в <code>obj</code>,
     *                 является объектом <code>Point</code>
     *                 с теми же координатами, что и данный объект.
     * <code>false</code> в противном случае.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Point) {
            Point pt = (Point) obj;
            // Goes through getX and getY, so a DoublePoint and a FloatPoint with the same values
            // are equal. Float coordinates widen to double exactly.
            return (getX() == pt.getX()) && (getY() == pt.getY());
        }
        return false;
    }

    /**
     * Возвращает хэш-код для этой <code>Point</code>.
     * @return хэш-код для этой <code>Point</code>.
     */
    public int hashCode() {
        // Uses the same getX and getY values as equals, so points that compare equal, including a
        // DoublePoint and a FloatPoint, get the same hash.
        HashAccumulator ha = new HashAccumulator();
        ha.append(getX());
        ha.append(getY());
        return ha.hashCode();
    }

    /**
     * Объект DoublePoint является контейнером для хранения двумерной точки,
     * Координаты которой записаны в double-числах
     */
    public static class DoublePoint extends Point {

        /**
         * Public and unchecked. A DoublePoint from the implicit constructor starts at (0, 0).
         */
        public double coordX;

        public double coordY;

        /**
         * Возвращает X-координату точки типа double.
         * @return Возвращает X-координату точки типа double.
         */
        public double getX() {
            return coordX;
        }

        /**
         * Возвращает Y-координату точки типа double.
         * @return Y-координату точки типа double.
         */
        public double getY() {
            return coordY;
        }

        /**
         * Устанавливает местоположение данной <code>DoublePoint</code> 
         * с заданными значениями.
         * @param x,&nbsp;y координаты нового местоположения
         */
        public void setLocation(double x, double y) {
            this.coordX = x;
            this.coordY = y;
        }

        /**
         * Возвращает строковое представление <code>DoublePoint</code>.
         * @return строковое представление этой точки.
         */
        public String toString() {
            return DoublePoint.class.getName() + "[x=" + coordX + ",y=" + coordY + "]";
        }
    }

    /**
     * Объект FloatPoint является контейнером для хранения двумерной точки,
     * Координаты которой записаны в float-числах
     */
    public static class FloatPoint extends Point {

        public float coordX;

        public float coordY;

        /**
         * Строит и инициализирует <code>FloatPoint</code> с
         * координатами (0,&nbsp;0).
         */
        public FloatPoint() {}

        /**
         * Строит и инициализирует <code>FloatPoint</code> с
         * заданным местоположением
         * @param x,&nbsp;y координаты для установки новой точки 
         */
        public FloatPoint(float x, float y) {
            this.coordX = x;
            this.coordY = y;
        }

        /**
         * Возвращает X-координату точки типа double
         * @return значение X-координаты в виде числа типа <i>double</i>
         */
        public double getX() {
            return coordX;
        }

        /**
         * Возвращает Y-координату точки типа double
         * @return Y-координату точки типа double
         */
        public double getY() {
            return coordY;
        }

        /**
         * Устанавливает местоположение <code>FloatPoint</code> с заданными
         * значениями, приведёнными к типу float.
         * @param x,&nbsp;y Координаты нового местоположения
         */
        public void setLocation(double x, double y) {
            // Narrowing to float rounds, so getX may not return the value that was set:
            // setLocation(0.1, 0) leaves getX() at 0.10000000149011612.
            coordX = (float) x;
            coordY = (float) y;
        }

        /**
         * Возвращает строковое представление <code>FloatPoint</code>.
         * @return строковое представление этой точки 
         */
        public String toString() {
            return FloatPoint.class.getName() + "[x=" + coordX + ",y=" + coordY + "]";
        }
    }
}
