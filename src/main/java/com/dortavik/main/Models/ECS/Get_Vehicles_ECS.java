/*
 * Wraps a list of VehicleListResult entries, with a getter and a setter.
 */
package com.dortavik.main.Models.ECS;

import java.util.List;

public class Get_Vehicles_ECS {
	/**
	 * This field has no access modifier, so code in the same package can read or replace it
	 * without the getter or setter.
	 */
	List<VehicleListResult> VehicleListResult;

	public List<VehicleListResult> getVehicleListResult() {
		return VehicleListResult;
	}

	public void setVehicleListResult(List<VehicleListResult> vehicleListResult) {
		VehicleListResult = vehicleListResult;
	}
	
}
