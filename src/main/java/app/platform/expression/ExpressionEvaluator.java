package app.platform.expression;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Evaluates a template condition against the card's data. An expression is "a || b", "a && b"
 * (|| binds looser), each side a comparison "x op y" (op one of == != >= <= > <) or a single value;
 * a value is a number, 'text' / "text", true / false, or a data path written $a.b or ${a.b}.
 * The result is a Boolean, or the single value itself.
 */
public interface ExpressionEvaluator {

    Object evaluate(String expression, JSONObject data);

    /** The evaluation the engine uses (see the interface). */
    final class Simple {
        private Simple() {
        }

        public static Object evaluate(String expression, JSONObject data) {
            if (expression == null) {
                return null;
            }
            String expr = expression.trim();
            if (expr.contains("||")) {
                for (String part : expr.split("\\|\\|")) {
                    if (isTrue(evaluate(part, data))) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
            if (expr.contains("&&")) {
                for (String part : expr.split("&&")) {
                    if (!isTrue(evaluate(part, data))) {
                        return Boolean.FALSE;
                    }
                }
                return Boolean.TRUE;
            }
            for (String op : new String[]{"==", "!=", ">=", "<=", ">", "<"}) {
                int i = expr.indexOf(op);
                if (i > 0) {
                    Object left = value(expr.substring(0, i), data);
                    Object right = value(expr.substring(i + op.length()), data);
                    return compare(left, right, op);
                }
            }
            return value(expr, data);
        }

        private static boolean isTrue(Object value) {
            return value != null && "true".equals(value.toString());
        }

        private static Object value(String token, JSONObject data) {
            String t = token.trim();
            if (t.startsWith("${") && t.endsWith("}")) {
                return path(t.substring(2, t.length() - 1), data);
            }
            if (t.startsWith("$")) {
                return path(t.substring(1), data);
            }
            if (t.length() >= 2 && ((t.startsWith("'") && t.endsWith("'")) || (t.startsWith("\"") && t.endsWith("\"")))) {
                return t.substring(1, t.length() - 1);
            }
            if ("true".equals(t) || "false".equals(t)) {
                return Boolean.valueOf(t);
            }
            try {
                return new BigDecimal(t);
            } catch (NumberFormatException e) {
                return t;
            }
        }

        private static Object path(String path, JSONObject data) {
            Object current = data;
            for (String key : path.trim().split("\\.")) {
                if (!(current instanceof JSONObject)) {
                    return null;
                }
                current = ((JSONObject) current).get(key);
            }
            return current;
        }

        private static Boolean compare(Object left, Object right, String op) {
            BigDecimal l = number(left);
            BigDecimal r = number(right);
            if (l != null && r != null) {
                int c = l.compareTo(r);
                switch (op) {
                    case "==": return c == 0;
                    case "!=": return c != 0;
                    case ">=": return c >= 0;
                    case "<=": return c <= 0;
                    case ">": return c > 0;
                    default: return c < 0;
                }
            }
            String ls = left == null ? null : left.toString();
            String rs = right == null ? null : right.toString();
            boolean equal = ls == null ? rs == null : ls.equals(rs);
            if ("==".equals(op)) {
                return equal;
            }
            if ("!=".equals(op)) {
                return !equal;
            }
            return Boolean.FALSE;
        }

        private static BigDecimal number(Object value) {
            if (value instanceof Number) {
                return new BigDecimal(value.toString());
            }
            if (value instanceof String) {
                try {
                    return new BigDecimal(((String) value).trim());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
    }
}
