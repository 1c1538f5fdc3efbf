/*
 * Saves and looks up depot employee records through the repository, and turns a staff value object
 * into an employee entity. transEmployee loads the employee by the staff id or creates one
 * carrying that id, and copies the staff name. It then links the depot found by the staff's smd
 * code and uses that depot's name as the description, or falls back to the department name. The
 * result is stored through saveDepotEmployee.
 */
package com.cydalix.service;

import com.cydalix.common.po.depot.DepotEmployeePo;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.dao.mysql.depot.DepotEmployeeRepository;
import com.cydalix.vo.mns.MnsStaffVo;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DepotEmployeeService  {
	private static final Logger logger = LoggerFactory.getLogger(DepotEmployeeService.class);
	
	@Autowired
    DepotEmployeeRepository depotEmployeeRepository;
	@Autowired
    private DepotService depotService;
    
    public DepotEmployeePo getDepotEmployeeById(String id){
    	// A null id returns null without querying the repository.
    	if(id == null) {
    		return null;
    	}
        return depotEmployeeRepository.findOne(id);
    }

    public void saveDepotEmployee(DepotEmployeePo depotEmployeePo){
        depotEmployeeRepository.save(depotEmployeePo);
    }
    
    /**
     * Returns the size of the list the repository hands back from the batch save.
     */
    public int saveDepotEmployees(List<DepotEmployeePo> empList){
    	List<DepotEmployeePo> savedEmploies = depotEmployeeRepository.save(empList);
    	return savedEmploies.size();
    }
    
    public List<DepotEmployeePo> findAllEmployees() {
    	return depotEmployeeRepository.findAll();
    }
    
    public List<DepotEmployeePo> findEmployeesByIds(Collection<String> empIds) {
    	return depotEmployeeRepository.findByIdIn(empIds);
    }
    
    /**
     * 转换员工的数据。
     * @param mnsStaffVo
     */
    public void transEmployee(MnsStaffVo mnsStaffVo) {
    	logger.debug("开始转换员工数据: {}", mnsStaffVo);
    	if(mnsStaffVo == null) {
    		logger.warn("未查询到mns员工信息!");
    		return;
    	}
    	// Looking up by staff id first means an already stored staff id is updated in place. Only
    	// an unknown id gets a new entity with that id set.
    	DepotEmployeePo depotEmployeePo = depotEmployeeRepository.findOne(mnsStaffVo.getStaff_id());
    	if(depotEmployeePo == null) {
    		depotEmployeePo = new DepotEmployeePo();
    		depotEmployeePo.setId(mnsStaffVo.getStaff_id());
    	}
    	
    	depotEmployeePo.setName(mnsStaffVo.getStaffname());
    	
    	//如果是一个数据仓库，那么设置仓库，否则直接设置描述即可。
    	DepotPo depotPo = depotService.findDepotByMcuCode(mnsStaffVo.getSmd_code());
    	// When the smd code matches a depot, the depot's name becomes the description. Otherwise
    	// the department name is used.
    	if(depotPo != null) {
    		depotEmployeePo.setDepot(depotPo);
    		depotEmployeePo.setDescription(depotPo.getName());
    	}
    	else {
    		//非数据仓库时使用部门名称作为描述。
    		depotEmployeePo.setDescription(mnsStaffVo.getDept_name());
    	}

    	// Saves through the same path as single saves, so new and existing entities are both
    	// persisted here.
    	saveDepotEmployee(depotEmployeePo);
    	logger.debug("转换员工数据: 会员Id: {}, 名称: {}", depotEmployeePo.getId(), depotEmployeePo.getName());
    }
}
