/*
 * Reads and maintains company records, each with a name, a description, a set of cities and an
 * enable/disable status. Creating or editing a company turns the submitted city ids into city
 * objects through GeoService and saves the company. It then passes the saved company and the same
 * city ids to DepotService. Each public method runs inside the transaction that the class-level
 * @Transactional opens.
 */
package com.cydalix.service;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.vo.company.CompanyVo;
import com.cydalix.dao.mysql.company.CompanyRepository;
import com.cydalix.exception.CommonException;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CompanyService extends CommonService {

	private static final Logger logger = LoggerFactory.getLogger(CompanyService.class);

	@Autowired
	private CompanyRepository companyRepository;

	/**
	 * This private field hides the idService inherited from CommonService. Methods in this class
	 * use this one.
	 */
	@Autowired
	private IdService idService;

	@Autowired
	private GeoService geoService;

	@Autowired
	private DepotService depotService;

	/**
	 * 查询所有配送公司
	 *
	 * @return List<CompanyPo>
	 */
	public List<CompanyPo> findAll() {
		return companyRepository.findAll();
	}

	/**
	 * 查询正常状态的配送公司
	 *
	 * @return List<CompanyPo>
	 */
	public List<CompanyPo> findByStatus() {
		return companyRepository.findByStatus(CommonStatus.ENABLE);
	}

	/**
	 * 通过ids查询CompanyPo
	 */
	public List<CompanyPo> findByIds(Collection<Long> companyIds) {
		// An empty collection returns a new empty list at once and never reaches the repository.
		if (CollectionUtils.isEmpty(companyIds)) {
			return Lists.newArrayList();
		}
		return companyRepository.findAll(companyIds);
	}

	/**
	 * 通过ID查询一个配送公司
	 *
	 * @param companyId
	 * @return CompanyPo
	 */
	public CompanyPo findOne(Long companyId) {
		// A null id returns null instead of being passed to the repository.
		if (companyId == null) {
			return null;
		}
		return companyRepository.findOne(companyId);
	}

	public CompanyPo findCompanyByCityId(Integer cityId) {
		List<CompanyPo> companyPos = companyRepository.findByCityId(cityId);
		// When several companies list the same city, only one is returned, chosen by
		// getFirstNotNullValue from the list in the order the repository gives.
		return (CompanyPo) CollectionUtils.getFirstNotNullValue(companyPos);
	}

	/**
	 * 添加一个配送公司
	 *
	 * @param companyVo
	 * @return CompanyPo
	 */
	public CompanyPo addCompany(CompanyVo companyVo) throws CommonException {
		// A new company always gets a fresh id from the id service and always starts enabled,
		// whatever the view object holds.
		Long id = idService.nextId();
		String name = companyVo.getName();
		String description = companyVo.getDescription();

		CompanyPo companyPo = new CompanyPo();
		companyPo.setId(id);
		companyPo.setName(name);
		companyPo.setDescription(description);
		companyPo.setCities(geoService.findCities(companyVo.getCityIds()));
		companyPo.setStatus(CommonStatus.ENABLE);

		CompanyPo savedCompanyPo = companyRepository.save(companyPo);

		// The depot call gets the instance returned by save, so it works with the persisted
		// company.
		depotService.changeDepotCompanyByCities(savedCompanyPo, companyVo.getCityIds());

		return savedCompanyPo;
	}

	/**
	 * 通过一个配送公司的ID禁用公司
	 *
	 * @param id
	 */
	public void disableCompany(Long id) throws CommonException {
		// An unknown id is ignored and no exception is raised. The same holds for enableCompany.
		CompanyPo companyPo = companyRepository.findOne(id);
		if (companyPo != null) {
			companyPo.setStatus(CommonStatus.DISABLE);
			companyRepository.save(companyPo);
		}
	}

	/**
	 * 通过一个配送公司的ID启用公司
	 *
	 * @param id
	 */
	public void enableCompany(Long id) throws CommonException {
		CompanyPo conpanyPo = companyRepository.findOne(id);
		if (conpanyPo != null) {
			conpanyPo.setStatus(CommonStatus.ENABLE);
			companyRepository.save(conpanyPo);
		}
	}

	/**
	 * 通过一个vo修改配送公司
	 *
	 * @param companyVo
	 * @return CompanyPo
	 */
	public CompanyPo changeCompanyInfo(CompanyVo companyVo) throws CommonException {
		// An edit changes the name, the description and the cities but leaves the status as it is.
		// An unknown id returns null and touches neither the company nor the depots.
		CompanyPo companyPo = companyRepository.findOne(companyVo.getId());
		if (companyPo != null) {
			companyPo.setName(companyVo.getName());
			companyPo.setDescription(companyVo.getDescription());
			companyPo.setCities(geoService.findCities(companyVo.getCityIds()));
			CompanyPo savedCompanyPo = companyRepository.save(companyPo);

			depotService.changeDepotCompanyByCities(savedCompanyPo, companyVo.getCityIds());

			return savedCompanyPo;
		}
		return companyPo;
	}

}
