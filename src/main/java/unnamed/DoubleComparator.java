package unnamed;

public class DoubleComparator {// Класс для сравнения чисел с плавающей запятой
    public int compare(double a, double b) {
        if (a == b) {
            return 0;
        }
        return (a > b) ? -1 : +1;
    }
}
