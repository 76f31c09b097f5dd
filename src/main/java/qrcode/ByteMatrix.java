/*
 * Stores a fixed-size grid of byte cells in rows, addressed as (x, y) with x as the column. It
 * prints the grid with 0 and 1 as digits and any other value as a blank.
 */
package qrcode;

import java.util.Arrays;

public final class ByteMatrix {
	/**
	 * Stored as matrix[y][x]. getMatrix returns this same array, so writes made through it show up
	 * in get.
	 */
	private final byte[][] matrix;
	private final int width;
	private final int height;
	
	public ByteMatrix(int width, int height) {
		this.matrix = new byte[height][width];
		this.width = width;
		this.height = height;
	}
	
	public void clear(byte value) {
	      for (byte[] row : this.matrix) {
	         Arrays.fill(row, value);
	      }
	}
	
	public byte get(int x, int y) {
		return this.matrix[y][x];
	}
	
	public byte[][] getMatrix() {
		return this.matrix;
	}
	
	public int getHeight() {
		return this.height;
	}
	
	public int getWidth() {
		return this.width;
	}
	
	public void set(int x, int y, int value) {
		// The int is narrowed to its low 8 bits, so 257 is stored as 1.
		this.matrix[y][x] = (byte)value;
	}
	
	public void setBit(int x, int y, boolean bit) {
		this.matrix[y][x] = (byte)(bit ? 1 : 0);
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(2 * this.width * this.height + 2);

	    for(int y = 0; y < this.height; ++y) {
	       byte[] bytesY = this.matrix[y];

	       for(int x = 0; x < this.width; ++x) {
	          switch(bytesY[x]) {
	          case 0:
	             result.append(" 0");
	             break;
	          case 1:
	             result.append(" 1");
	             break;
	          default:
	             result.append("  ");
	          }
	       }

	       result.append('\n');
	    }

	    return result.toString();
	}
}
