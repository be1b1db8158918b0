/*
 * Holds standalone instance and static methods that share no state and never call one another.
 * They repeat five shapes: clock readings compared with a captured timestamp, Date factories,
 * static Hello printers, methods that always throw a wrapped exception, and empty counting loops.
 * Copies of a shape have identical bodies, so which numbered variant is called makes no
 * difference.
 */
package com.cyvivex.xxtlive.filler;

import java.util.Date;

public class FillerMethods {

	void compareClockOne() {
		// a is the reference time, and each condition below takes a fresh reading, so one call may
		// read the clock three times.
		long a = System.currentTimeMillis();
		// True only if system time was set back between reads, since currentTimeMillis follows the
		// wall clock.
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	/**
	 * Each call builds a distinct Date holding the current time, so a caller may change it without
	 * affecting later calls.
	 */
	Date currentDateOne() {
		return new Date() ;	
	}

	/**
	 * Output is the same for any args, including null or an empty array: one Hello line on
	 * standard output.
	 */
	public static void sayHelloOne(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Prints exactly what sayHelloOne prints.
	 */
	public static void sayHelloTwo(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Same as currentDateOne: a fresh Date on each call.
	 */
	Date currentDateTwo() {
		return new Date() ;	
	}

	Date currentDateThree() {
		return new Date() ;	
	}

	public static void sayHelloThree(String[] args) {
		System.out.println("Hello");
	}

	Date currentDateFour() {
		return new Date() ;	
	}

	Date currentDateFive() {
		return new Date() ;	
	}

	public static void sayHelloFour(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedOne() {
		try {
			// The catch below takes this exception at once, so the throw only produces the cause
			// to wrap.
			throw new Exception("Failed");
		} catch(Exception e) {
			// The unchecked wrapper lets the method skip a throws clause, and callers reach the
			// Failed message through getCause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same three-way check as compareClockOne, and its output depends only on timing.
	 */
	void compareClockTwo() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	public static void sayHelloFive(String[] args) {
		System.out.println("Hello");
	}

	Date currentDateSix() {
		return new Date() ;	
	}

	Date currentDateSeven() {
		return new Date() ;	
	}

	public static void sayHelloSix(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Throws like throwWrappedOne, with a new cause object on each call.
	 */
	void throwWrappedTwo() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Identical to compareClockOne.
	 */
	void compareClockThree() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	void compareClockFour() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	/**
	 * Returns a new Date on each call, like the other currentDate methods.
	 */
	Date currentDateEight() {
		return new Date() ;	
	}

	void compareClockFive() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	void compareClockSix() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	/**
	 * Same clock check, and no field or argument affects which line prints.
	 */
	void compareClockSeven() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	void throwWrappedThree() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the current time as a fresh Date.
	 */
	Date currentDateNine() {
		return new Date() ;	
	}

	public static void sayHelloSeven(String[] args) {
		System.out.println("Hello");
	}

	void compareClockEight() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	void throwWrappedFour() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	Date currentDateTen() {
		return new Date() ;	
	}

	/**
	 * Gives the same Hello output as the other static printers for any args.
	 */
	public static void sayHelloEight(String[] args) {
		System.out.println("Hello");
	}

	void compareClockNine() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	public static void sayHelloNine(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Same clock comparison as compareClockOne.
	 */
	void compareClockTen() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	void throwWrappedFive() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same clock check as compareClockOne.
	 */
	void compareClockEleven() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	void throwWrappedSix() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	void throwWrappedSeven() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Like the other throwWrapped methods, it never returns normally.
	 */
	void throwWrappedEight() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sayHelloTen(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloEleven(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloTwelve(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Returns a fresh Date on each call.
	 */
	Date currentDateEleven() {
		return new Date() ;	
	}

	public static void sayHelloThirteen(String[] args) {
		System.out.println("Hello");
	}

	void throwWrappedNine() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Same three-way check, with up to three clock reads per call.
	 */
	void compareClockTwelve() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	public static void sayHelloFourteen(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloFifteen(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Prints Hello whatever args holds.
	 */
	public static void sayHelloSixteen(String[] args) {
		System.out.println("Hello");
	}

	/**
	 * Throws the wrapped Failed exception on every call.
	 */
	void throwWrappedTen() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	void compareClockThirteen() {
		long a = System.currentTimeMillis();
		if (System.currentTimeMillis() < (a)) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == a) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
    }

	/**
	 * Always throws a RuntimeException wrapping the Failed exception.
	 */
	void throwWrappedEleven() {
		try {
			throw new Exception("Failed");
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * lp counts from 0 to 9, making ten passes over an empty body, so the method returns with no
	 * observable effect.
	 */
	void idleLoopOne() {
		for(int lp=0; lp<10; lp++) {
		}
    }

	void idleLoopTwo() {
		for(int lp=0; lp<10; lp++) {
		}
    }

	void idleLoopThree() {
		for(int lp=0; lp<10; lp++) {
		}
    }

	void idleLoopFour() {
		for(int lp=0; lp<10; lp++) {
		}
    }

	/**
	 * Same empty ten-pass loop as idleLoopOne.
	 */
	void idleLoopFive() {
		for(int lp=0; lp<10; lp++) {
		}
    }

	void idleLoopSix() {
		for(int lp=0; lp<10; lp++) {
		}
    }

	void idleLoopSeven() {
		for(int lp=0; lp<10; lp++) {
		}
    }

	void idleLoopEight() {
		for(int lp=0; lp<10; lp++) {
		}
    }

	/**
	 * Last of the identical empty loops, and nothing is computed or stored.
	 */
	void idleLoopNine() {
		for(int lp=0; lp<10; lp++) {
		}
    }

}
