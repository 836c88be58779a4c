/*
 * Checks that calling a on empty arrays writes F and ce into the shared i, where a second v built
 * over the same object reads them.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VTest {
	@Test
	public void roundWritesSharedState() {
		i state = new i();
		state.aD = 0x0F0F;
		state.aF = 0x00FF;
		state.ci = 0x3333;
		state.bK = 0x5555;
		state.F = 0x1234;
		state.al = 0x0101;
		state.N = 0x7777;
		k round = new v(state);
		round.a(new byte[0], new byte[0]);
		// F = bK ^ (ci & ~(aD ^ aF)) ^ F; ce = N & ~(al ^ F)
		int f = 0x5555 ^ (0x3333 & ~(0x0F0F ^ 0x00FF)) ^ 0x1234;
		v other = new v(state);
		assertEquals(f, other.a.F);
		assertEquals(0x7777 & ~(0x0101 ^ f), other.a.ce);
	}
}
