// Stands in for Pollfish's Position (pollfish, not served): where the survey indicator sits.
package com.pollfish.constants;

public enum Position {
	TOP_LEFT, BOTTOM_LEFT, TOP_RIGHT, BOTTOM_RIGHT, MIDDLE_LEFT, MIDDLE_RIGHT
}
