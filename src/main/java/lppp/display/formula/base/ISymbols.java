/*
 * Unicode strings for Greek letters, degree and root signs, and subscript and superscript digits
 * and signs, used as display text; CFormula implements this, so subclasses use the names
 * unqualified.
 */
package lppp.display.formula.base;

public interface ISymbols {
	String __GAMMA = "\u0263";
	String __TAU = "\u03c4";
	String __DEG="\u00B0";
	String __SQRT = "\u221A";
	String __PI ="\u03C0";
	String __EPSILON = "\u025B";
	String __THETA = "\u03B8";
	String __MU = "\u03BC";
	String __PHI = "\u03D5";
	String __SUB0 = "\u2080";
	String __SUB1 = "\u2081";
	String __SUB2 = "\u2082";
	String __SUB3 = "\u2083";
	String __SUB4 = "\u2084";

	String __SUPMINUS = "\u207B";
	String __SUPPLUS = "\u207A";

	String __SUP0 = "\u2070";
	String __SUP1 = "\u00B9";
	String __SUP2 = "\u00B2";
	String __SUP3 = "\u00B3";
	String __SUP4 = "\u2074";
}
