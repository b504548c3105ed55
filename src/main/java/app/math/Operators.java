/*
 * Supplies exp4j operators for the four arithmetic signs plus power and remainder, along with
 * unary plus and minus. The static block fills a fixed eight-slot table once, at class load.
 * forSymbol picks a slot by symbol and operand count, so the table indices and the switch must
 * stay in step.
 */
package app.math;

import net.objecthunter.exp4j.operator.Operator;

public abstract class Operators {

    private static final Operator[] OPERATORS = new Operator[8];

    static {

        OPERATORS[0] = new Operator("+", 2, true, 500) {
            @Override
            public double apply(double... args) {
                return args[0] + args[1];
            }
        };

        OPERATORS[1] = new Operator("-", 2, true, 500) {
            @Override
            public double apply(double... args) {
                return args[0] - args[1];
            }
        };

        // Unary minus has precedence 5000, above the binary arithmetic operators but below power
        // at 10000, so -2^2 evaluates as -(2^2) = -4.
        OPERATORS[6] = new Operator("-", 1, false, 5000) {
            @Override
            public double apply(double... args) {
                return -args[0];
            }
        };

        OPERATORS[7] = new Operator("+", 1, false, 5000) {
            @Override
            public double apply(double... args) {
                return args[0];
            }
        };

        OPERATORS[2] = new Operator("*", 2, true, 1000) {
            @Override
            public double apply(double... args) {
                return args[0] * args[1];
            }
        };

        OPERATORS[3] = new Operator("/", 2, true, 1000) {
            @Override
            public double apply(double... args) {
                // A zero divisor throws instead of yielding Infinity or NaN; -0.0 also compares
                // equal to 0d and throws.
                if (args[1] == 0d) {
                    throw new ArithmeticException("Division by zero!");
                }
                return args[0] / args[1];
            }
        };

        // Not left-associative, so 2^3^2 groups as 2^(3^2) = 512.
        OPERATORS[4] = new Operator("^", 2, false, 10000) {
            @Override
            public double apply(double... args) {
                return Math.pow(args[0], args[1]);
            }
        };

        OPERATORS[5] = new Operator("%", 2, true, 1000) {
            @Override
            public double apply(double... args) {
                if (args[1] == 0d) {
                    throw new ArithmeticException("Division by zero!");
                }
                // Java remainder keeps the dividend's sign: -7 % 3 gives -1.
                return args[0] % args[1];
            }
        };
    }

    public static Operator forSymbol(char operator, int numOperands) {

        switch (operator) {
            case '+':
                return numOperands == 1 ? OPERATORS[7] : OPERATORS[0];
            case '-':
                return numOperands == 1 ? OPERATORS[6] : OPERATORS[1];
            case '*':
                return OPERATORS[2];
            case '/':
                return OPERATORS[3];
            case '^':
                return OPERATORS[4];
            case '%':
                return OPERATORS[5];
            // Unknown symbols return null, so callers must check the result.
            default:
                return null;
        }
    }
}
