/*
 * Computes four penalty scores over a ByteMatrix whose cells hold 0 or 1, and decides for each of
 * eight numbered mask patterns whether the cell at (x, y) is masked. Rule 1 scores long runs of
 * one value, rule 2 scores equal 2x2 blocks, rule 3 scores a 1011101 pattern beside four non-1
 * cells, and rule 4 scores how far the share of 1 cells is from half. The rules read the shared
 * array from getMatrix without changing it.
 */
package qrcode;

final class MaskUtil {
    static int penaltyRule1(ByteMatrix matrix) {
        // The flag swaps which index is outer, so rows and columns are scored by the same loop.
        return computeRule1(matrix, true) + computeRule1(matrix, false);
    }

    private static int computeRule1(ByteMatrix matrix, boolean getRow) {
        int numRows = getRow ? matrix.getHeight() : matrix.getWidth();
        int numCols = getRow ? matrix.getWidth() : matrix.getHeight();
        byte[][] bytes = matrix.getMatrix();
        int penalty = 0;

        for(int row = 0; row < numRows; ++row) {
            // -1 matches neither 0 nor 1, so the first cell of each line starts a new run.
            byte lastBit = -1;
            int sameBitCount = 0;

            for(int col = 0; col < numCols; ++col) {
                byte currentBit = getRow ? bytes[row][col] : bytes[col][row];
                if (currentBit == lastBit) {
                    ++sameBitCount;
                } else {
                    // A run of n >= 5 equal cells scores n - 2: five cells add 3 and six add 4.
                    if (sameBitCount >= 5) {
                        penalty += sameBitCount - 2;
                    }

                    sameBitCount = 1;
                    lastBit = currentBit;
                }
            }

            // Closes a run that reaches the end of the line, which the loop never reaches the else
            // branch for.
            if (sameBitCount >= 5) {
                penalty += sameBitCount - 2;
            }
        }

        return penalty;
    }

    static int penaltyRule2(ByteMatrix matrix) {
        byte[][] bytes = matrix.getMatrix();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        for(int y = 0; y < height - 1; ++y) {
            byte[] bytesY = bytes[y];

            for(int x = 0; x < width - 1; ++x) {
                byte value = bytesY[x];
                // Overlapping blocks count separately: a 3x3 area of one value holds four blocks
                // and scores 4 * 3 = 12.
                if (value == bytesY[x + 1] && value == bytes[y + 1][x] && value == bytes[y + 1][x + 1]) {
                    ++penalty;
                }
            }
        }

        return 3 * penalty;
    }

    static int penaltyRule3(ByteMatrix matrix) {
        byte[][] bytes = matrix.getMatrix();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int penalty = 0;

        for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
                byte[] bytesY = bytes[y];
                // Cells outside the grid count as clear, so a pattern touching the left edge
                // always scores. Any value other than 1 also counts as clear.
                if (x + 6 < width && bytesY[x] == 1 && bytesY[x + 1] == 0 && bytesY[x + 2] == 1 && bytesY[x + 3] == 1 && bytesY[x + 4] == 1 && bytesY[x + 5] == 0 && bytesY[x + 6] == 1 && (isRowRangeClear(bytesY, x - 4, x) || isRowRangeClear(bytesY, x + 7, x + 11))) {
                    ++penalty;
                }

                if (y + 6 < height && bytes[y][x] == 1 && bytes[y + 1][x] == 0 && bytes[y + 2][x] == 1 && bytes[y + 3][x] == 1 && bytes[y + 4][x] == 1 && bytes[y + 5][x] == 0 && bytes[y + 6][x] == 1 && (isColumnRangeClear(bytes, x, y - 4, y) || isColumnRangeClear(bytes, x, y + 7, y + 11))) {
                    ++penalty;
                }
            }
        }

        return 40 * penalty;
    }

    static int penaltyRule4(ByteMatrix matrix) {
        byte[][] matrixBytes = matrix.getMatrix();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCount = 0;

        int totalModules;
        for(totalModules = 0; totalModules < height; ++totalModules) {
            byte[] matrixYBytes = matrixBytes[totalModules];
            int x = 0;

            for(int len = width; x < len; ++x) {
                if (matrixYBytes[x] == 1) {
                    ++darkCount;
                }
            }
        }

        totalModules = matrix.getHeight() * matrix.getWidth();
        // Example: a 21x21 grid has 441 cells; with 150 dark cells, |300 - 441| * 10 / 441 = 3,
        // and 3 * 10 = 30. The integer division drops the fraction, and the grid must have at
        // least one cell or it divides by zero.
        return Math.abs((darkCount << 1) - totalModules) * 10 / totalModules * 10;
    }

    static boolean isMasked(int maskPattern, int x, int y) {
        switch(maskPattern) {
        case 0:
            // + binds tighter than &, so this is ((x + y) & 1) == 0, a checkerboard. At (1, 2) it
            // gives 3 & 1 = 1, so the cell is not masked.
            return (x + y & 1) == 0;
        case 1:
            return (y & 1) == 0;
        case 2:
            return x % 3 == 0;
        case 3:
            return (x + y) % 3 == 0;
        case 4:
            return ((y / 2 + x / 3 & 1) == 0);
        case 5:
            // Masked where x*y is divisible by both 3 and 2. At (3, 2) it gives 6 % 3 + (6 & 1) =
            // 0, so the cell is masked.
            return y * x % 3 + (y * x & 1) == 0;
        case 6:
            return (y * x % 3 + (y * x & 1) & 1) == 0;
        case 7:
            return ((y + x & 1) + y * x % 3 & 1) == 0;
        default:
            throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
    }

    private static boolean isRowRangeClear(byte[] row, int startRow, int endRow) {
        // The range is half-open and clipped to the row, so a range that lies entirely outside the
        // row is empty and counts as clear.
        startRow = Math.max(startRow, 0);

        for(endRow = Math.min(endRow, row.length); startRow < endRow; ++startRow) {
            if (row[startRow] == 1) {
                return false;
            }
        }

        return true;
    }

    private static boolean isColumnRangeClear(byte[][] matrix, int x, int startRow, int endRow) {
        startRow = Math.max(startRow, 0);

        for(endRow = Math.min(endRow, matrix.length); startRow < endRow; ++startRow) {
            if (matrix[startRow][x] == 1) {
                return false;
            }
        }

        return true;
    }
}
